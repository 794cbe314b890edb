// Stand-in for the Spigot server's Bukkit API: a named command with permission and aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    protected String description = "";
    private String permission;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * Stores the list itself; Bukkit also copies it into active aliases while unregistered.
     */
    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
