// Stand-in for the Spigot server's Bukkit API: an online player, whose messages are printed behind
// "[name] ".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Spigot spigot = new Spigot();

    public Player(String name, boolean op) {
        super(op);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * There is no game client to send the inventory to.
     */
    public void updateInventory() {
    }

    /**
     * Bukkit gives the player's position; this stub returns a fresh empty Location with no world.
     */
    public Location getLocation() {
        return new Location();
    }

    /**
     * Bukkit plays the sound to the client; this stub only prints its name.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] hears " + sound);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        /**
         * Prints the component's text, with each click command and hover text in brackets.
         */
        public void sendMessage(BaseComponent component) {
            Player.this.sendMessage(show(component));
        }

        private String show(BaseComponent component) {
            StringBuilder text = new StringBuilder(component instanceof TextComponent ? ((TextComponent) component).getText() : "");
            if (component.getClickEvent() != null) {
                text.append("[click: ").append(component.getClickEvent().getValue()).append("]");
            }
            if (component.getHoverEvent() != null) {
                text.append("[hover: ").append(BaseComponent.toPlainText(component.getHoverEvent().getValue())).append("]");
            }
            if (component.getExtra() != null) {
                component.getExtra().forEach(extra -> text.append(show(extra)));
            }
            return text.toString();
        }
    }
}
