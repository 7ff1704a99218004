// Stand-in for Vault's economy API (not served), with an economy that keeps balances by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    /**
     * Returns nothing, unlike Vault's EconomyResponse.
     */
    public void depositPlayer(OfflinePlayer player, double amount) {
        balances.merge(player.getName(), amount, Double::sum);
    }

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }
}
