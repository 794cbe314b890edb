// Stand-in for the Vault plug-in's economy API, with the in-memory provider that the stand-in
// server registers: a balance per player, printed behind "[name] " after each deposit.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public void depositPlayer(Player player, double amount) {
        double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
        System.out.println("[" + player.getName() + "] Vault balance: " + balance);
    }
}
