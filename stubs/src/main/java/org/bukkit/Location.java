// Stand-in for the Spigot server's Bukkit API: the stand-in server has no world to place players in.
package org.bukkit;

public class Location {
}
