// Stand-in for the Spigot server's Bukkit API: a scheduled task; nothing asks anything of it.
package org.bukkit.scheduler;

public interface BukkitTask {
}
