// Stand-in for the Spigot server's Bukkit API: the console, which has every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

    public ConsoleCommandSender() {
        super(true);
    }
}
