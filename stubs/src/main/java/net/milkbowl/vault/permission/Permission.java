// Stand-in for Vault's permission API (not served): the sender's own permissions and the groups given to a player.
package net.milkbowl.vault.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Permission {
    private final Map<String, List<String>> groups = new HashMap<>();

    public boolean has(CommandSender sender, String permission) {
        return sender.hasPermission(permission);
    }

    public boolean playerAddGroup(String world, OfflinePlayer player, String group) {
        return groups.computeIfAbsent(player.getName(), name -> new ArrayList<>()).add(group);
    }

    public String getPrimaryGroup(String world, OfflinePlayer player) {
        List<String> playerGroups = groups.get(player.getName());
        return playerGroups == null ? null : playerGroups.get(0);
    }
}
