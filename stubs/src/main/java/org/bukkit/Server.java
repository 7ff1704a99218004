// Stand-in for the Bukkit 1.8 API (not served): the server's registries, worlds and commands.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        // A live list, so adding to it adds a world; Bukkit returns a copy.
        return worlds;
    }

    public World getWorld(String name) {
        for (World world : worlds)
            if (world.getName().equals(name))
                return world;
        return null;
    }

    public Map<String, Command> getCommands() {
        return commands;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        // Gives a fresh name-only player, whereas Bukkit looks up known players and their UUIDs.
        return () -> name;
    }
}
