// Stand-in for the Spigot server's Bukkit API: the base of commands a plug-in registers itself.
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {

    protected BukkitCommand(String name) {
        super(name);
    }
}
