// Stand-in for the Spigot server's Bukkit API: the stand-in server plays no sounds.
package org.bukkit;

public enum Sound {
}
