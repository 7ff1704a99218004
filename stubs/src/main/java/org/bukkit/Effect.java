// Stand-in for the Bukkit 1.8 API (not served): the particle effects the shipped config names.
package org.bukkit;

public enum Effect {
    FLAME, HEART
}
