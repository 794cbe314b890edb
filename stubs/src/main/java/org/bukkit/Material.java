// Stand-in for the Spigot server's Bukkit API: a few real item names.
package org.bukkit;

public enum Material {
    DIAMOND,
    DIAMOND_SWORD,
    EMERALD,
    GOLD_INGOT,
    IRON_INGOT,
    BREAD
}
