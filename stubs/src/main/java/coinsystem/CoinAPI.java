// Stand-in for the CoinSystem plug-in's API, with the in-memory provider that the stand-in server
// registers: coins per player, printed behind "[name] " after each change.
package coinsystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CoinAPI {
    private final Map<UUID, Integer> coins = new HashMap<>();

    public void addCoins(UUID uuid, int amount) {
        int balance = coins.merge(uuid, amount, Integer::sum);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().equals(uuid)) {
                System.out.println("[" + player.getName() + "] coins: " + balance);
            }
        }
    }
}
