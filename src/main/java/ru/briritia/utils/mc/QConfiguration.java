/*
 * Loads, caches and saves YAML files in the plugin's data folder through static methods that share
 * one plugin reference and one cache keyed by file name. initialize must run before any other
 * call, because every path is resolved against that plugin's data folder. It also drops the cached
 * files, so the next read comes from disk.
 */
package ru.briritia.utils.mc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class QConfiguration {
    private static JavaPlugin plugin;
    /**
     * Every caller gets the same object for a name, so an edit made through one reference is seen
     * by all of them until initialize clears the cache.
     */
    private static final Map<String, FileConfiguration> configurations = new HashMap<>();

    public static void initialize(JavaPlugin plugin) {
        QConfiguration.plugin = plugin;
        configurations.clear();
    }

    public static void writeResource(String name, String path) {
        // With a null path the copy goes under the resource's own name.
        File file = new File(plugin.getDataFolder(), path == null ? name : path);
        file.getParentFile().mkdirs();
        try (InputStream in = plugin.getResource(name)) {
            // Overwrites any file already there, including edits made on disk.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    public static FileConfiguration getConfiguration(String name) {
        return configurations.computeIfAbsent(name, n -> YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), n)));
    }

    public static void saveConfiguration(String name) {
        try {
            getConfiguration(name).save(new File(plugin.getDataFolder(), name));
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    public static ConfigurationSection getConfigurationSection(String name, String path) {
        return getConfiguration(name).getConfigurationSection(path);
    }

    public static String getString(String name, String path) {
        return getConfiguration(name).getString(path);
    }

    public static List<String> getStringList(String name, String path) {
        return getConfiguration(name).getStringList(path);
    }

    public static boolean getBoolean(String name, String path) {
        return getConfiguration(name).getBoolean(path);
    }

    public static void setValue(String name, String path, Object value) {
        getConfiguration(name).set(path, value);
        // Each set writes the whole file straight away.
        saveConfiguration(name);
    }
}
