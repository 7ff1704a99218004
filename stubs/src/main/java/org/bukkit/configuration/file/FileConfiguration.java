// Stand-in for the Bukkit 1.8 API (not served): options() stands for FileConfigurationOptions.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private final Map<String, Object> defaults = new LinkedHashMap<>();

    public FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Copies defaults into paths that are still null once, at this call; Bukkit's copyDefaults
     * only sets an option that applies later.
     */
    public FileConfiguration copyDefaults(boolean value) {
        if (value)
            defaults.forEach((path, defaultValue) -> {
                if (get(path) == null)
                    set(path, defaultValue);
            });
        return this;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new Yaml(options).dump(map).getBytes(StandardCharsets.UTF_8));
    }
}
