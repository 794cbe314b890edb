// Stand-in for the Spigot server's Bukkit API: a player's inventory; each item added is printed.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInventory {
    private final Player holder;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    /**
     * The stand-in inventory has no size limit, so nothing is left over.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemMeta meta = item.getItemMeta();
            System.out.println("[" + holder.getName() + "] inventory + " + item.getAmount() + " " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
        }
        return new HashMap<>();
    }
}
