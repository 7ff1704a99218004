// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
