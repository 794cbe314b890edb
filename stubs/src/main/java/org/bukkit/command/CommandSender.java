// Stand-in for the Spigot server's Bukkit API: whoever types a command, the console or a player.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class CommandSender {
    private final boolean op;

    protected CommandSender(boolean op) {
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    /**
     * An operator has every permission, anyone else none.
     */
    public boolean hasPermission(String name) {
        return op;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
