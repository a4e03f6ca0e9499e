// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * The file's values; an absent or empty file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {

        YamlConfiguration config = new YamlConfiguration();

        if (file.exists()) {

            try (Reader reader = Files.newBufferedReader(file.toPath())) {

                Map<String, Object> values = new Yaml().load(reader);
                if (values != null) {
                    config.root.putAll(values);
                }

            } catch (IOException e) {
                // Bukkit logs this and returns an empty configuration instead.
                throw new UncheckedIOException(e);
            }

        }

        return config;

    }

}
