/*
 * Routes permission and group lookups through the Vault Permission service when one is registered.
 * Without one, it falls back to the sender-based checks of DefaultPermissions.
 */
package ru.briritia.utils.mc.permissions;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultPermissions extends DefaultPermissions {
    private final Plugin plugin;
    private final Permission provider;

    public VaultPermissions(Plugin plugin) {
        this.plugin = plugin;
        RegisteredServiceProvider<Permission> rsp = plugin.getServer().getServicesManager().getRegistration(Permission.class);
        // The provider is looked up only once here, so a Vault service registered later is not
        // picked up by this instance.
        provider = rsp != null ? rsp.getProvider() : null;
    }

    @Override
    public boolean hasPermission(CommandSender target, String permission) {
        return provider != null ? provider.has(target, permission) : super.hasPermission(target, permission);
    }

    @Override
    public String getGroup(String target) {
        // The primary group is looked up in the first loaded world, for the player found by name.
        return provider != null ? provider.getPrimaryGroup(plugin.getServer().getWorlds().get(0).getName(), plugin.getServer().getOfflinePlayer(target)) : super.getGroup(target);
    }
}
