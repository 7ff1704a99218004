// Stand-in for the Bukkit 1.8 API (not served): what reaches the player is kept in getSeen().
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> seen = new ArrayList<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        seen.add(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        // Only names added to the set count; Bukkit also grants permissions by their declared
        // default, such as to operators.
        return permissions.contains(name);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public List<String> getSeen() {
        return seen;
    }

    public void playEffect(Location location, Effect effect, int data) {
        seen.add(effect + " effect at " + location);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Sets the mode with no event; Bukkit's setGameMode fires the change event itself.
     */
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }
}
