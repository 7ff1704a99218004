// Stand-in for the Bukkit 1.8 API (not served): YAML read by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists())
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
                Map<String, Object> map = new Yaml().load(reader);
                if (map != null)
                    configuration.map = map;
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        return configuration;
    }
}
