// Stand-in for the Spigot server's Bukkit API: colour codes are § followed by one code character.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-orx]", "");
    }
}
