// Stand-in for the Spigot server: the console, the online players, the command map, one thread for
// commands and scheduled tasks, and the services that Vault and CoinSystem would register. Its main
// loads one plug-in jar and runs each line of standard input as a command.
package org.bukkit;

import coinsystem.CoinAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements BukkitScheduler {
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScheduledThreadPoolExecutor thread = new ScheduledThreadPoolExecutor(1);
    private JavaPlugin plugin;

    /**
     * Each name is an online player; "op:alice" makes alice an operator, who has every permission.
     */
    public Server(String... names) {
        for (String name : names) {
            Player player = new Player(name.replace("op:", ""), name.startsWith("op:"));
            players.put(player.getName(), player);
        }
        servicesManager.register(Economy.class, new Economy());
        servicesManager.register(CoinAPI.class, new CoinAPI());
        commandMap.register("minecraft", new Command("say") {
            @Override
            public boolean execute(CommandSender sender, String commandLabel, String[] args) {
                String name = sender instanceof Player ? ((Player) sender).getName() : "Server";
                broadcastMessage("[" + name + "] " + String.join(" ", args));
                return true;
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("usage: java -jar server-standin.jar <plugin.jar> [op:]<player>...");
            return;
        }
        Server server = new Server(Arrays.copyOfRange(args, 1, args.length));
        server.enable(new File(args[0]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.type(line);
        }
        server.stop();
    }

    /**
     * Loads the plug-in from its jar (or classes folder) and enables it, as the host does at start.
     */
    public void enable(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The plug-in's own classes come first, so each load starts from fresh static state.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File("plugins", description.getName()));
        run(() -> plugin.setEnabled(true));
    }

    /**
     * "alice: /yes" runs as the player alice, any other line at the console.
     */
    public void type(String line) throws Exception {
        System.out.println("> " + line);
        int colon = line.indexOf(": /");
        Player player = colon < 0 ? null : players.get(line.substring(0, colon));
        CommandSender sender = player != null ? player : console;
        String command = player != null ? line.substring(colon + 3) : line.replaceFirst("^/", "");
        run(() -> dispatchCommand(sender, command));
    }

    /**
     * Waits until no task is pending, then disables the plug-in.
     */
    public void stop() throws Exception {
        do {
            Thread.sleep(50);
            run(() -> { });
        } while (!thread.getQueue().isEmpty());
        run(() -> plugin.setEnabled(false));
        thread.shutdown();
    }

    private void run(Runnable task) throws Exception {
        thread.submit(task).get();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    public int broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    /**
     * A tick is 50 ms; the task runs on the thread that also runs the typed commands.
     */
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        thread.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() { };
    }
}
