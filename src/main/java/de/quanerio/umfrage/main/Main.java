/*
 * Plugin entry point: on enable it stores the instance and looks up the CoinSystem and Vault
 * economy services used for money rewards. It then creates the data folders, loads commands,
 * config and rewards through FileManager, and registers the commands from the Commands enum into
 * the server's command map. The static getters give the command classes the plugin instance for
 * scheduling and the economy for deposits.
 */
package de.quanerio.umfrage.main;

import coinsystem.CoinAPI;

import de.quanerio.umfrage.utils.enums.Commands;
import de.quanerio.umfrage.utils.enums.Folder;
import de.quanerio.umfrage.utils.manager.FileManager;
import de.quanerio.umfrage.utils.tools.Metrics;

import java.io.IOException;
import java.lang.reflect.Field;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.parser.ParseException;

public final class Main extends JavaPlugin {

    private static Main main;
    public static CoinAPI coinapi;
    private static Economy econ;

    @Override
    public void onEnable() {
        // Set first so getInstance returns this plugin when the survey end task is scheduled.
        main = this;
        // The money rewards pay through the CoinSystem and Vault services.
        coinapi = getServer().getServicesManager().load(CoinAPI.class);
        econ = getServer().getServicesManager().load(Economy.class);
        int pluginId = 7040;
        Metrics metrics = new Metrics(this, pluginId);

        // Every Folder directory is created before the FileManager loaders run.
        for(Folder folder : Folder.values()) folder.createDirectory();

        FileManager.loadCommands();
        FileManager.loadConfig();
        // A reward load failure is only printed, so enabling continues and the commands are still
        // registered.
        try {
            FileManager.loadRewards();
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }

        registerCommands();

        // The chart reports FileManager.rewards each time metrics are collected.
        metrics.addCustomChart(new Metrics.SingleLineChart("reward_count_on_servers", () -> {
            return FileManager.rewards;
        }));

    }

    @Override
    public void onDisable() {

    }

    private void registerCommands() {
        try {
            // The server's command map is not exposed by the API, so it is read reflectively
            Field cmdmap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            cmdmap.setAccessible(true);
            CommandMap cmd = (CommandMap) cmdmap.get(Bukkit.getServer());

            // Each constant's class is built through its no-argument constructor and registered
            // with its command name also used as the fallback prefix. A null or empty name logs a
            // failure and ends the loop, so later constants are not registered. An exception from
            // one constant only logs and moves on to the next.
            for (Commands command : Commands.values()) {

                if (command.getCommand() == null || command.getCommand().length() <= 0) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Command §6" + command.getCommand() + " §3was §4not §3successfully loaded.");
                    break;
                }

                try {

                    cmd.register(command.getCommand(), (Command) command.getClassFrom().newInstance());

                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §3The Command §6" + command.getCommand() + " §3was successfully loaded.");

                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cError while loading the Command §6" + command.getCommand());
                    e.printStackTrace();
                }
            }

        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            Bukkit.getConsoleSender().sendMessage("§c[§6LOG§c] §cSomething has failed while loading the Commands.");
        }
    }

    public static Main getInstance() {
        return main;
    }

    public static Economy getEcon() {
        return econ;
    }
}
