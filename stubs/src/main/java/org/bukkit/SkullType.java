// Stand-in for the Bukkit 1.8 API (not served): skull kinds, in the order of their item data.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
