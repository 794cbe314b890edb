// Stand-in for the Spigot server's command map: finds a typed command by its label and runs it.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * Registers the command under its name, "fallbackPrefix:name" and each alias.
     */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        commands.put(name, command);
        commands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        for (String alias : command.getAliases()) {
            commands.put(alias.toLowerCase(), command);
        }
        return true;
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while running /" + words[0] + ": " + e);
        }
        return true;
    }
}
