// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();
}
