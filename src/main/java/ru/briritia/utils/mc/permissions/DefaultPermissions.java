/*
 * Base permission check that asks the sender directly; group lookup is not supported and returns a
 * fixed text.
 */
package ru.briritia.utils.mc.permissions;

import org.bukkit.command.CommandSender;

public class DefaultPermissions {
    public boolean hasPermission(CommandSender target, String permission) {
        return target.hasPermission(permission);
    }

    public String getGroup(String target) {
        return "no support";
    }
}
