// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values under dotted paths such as server.chatlogs, kept and written as nested YAML.
 */
public class FileConfiguration {

    final Map<String, Object> root = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public List<String> getStringList(String path) {

        Object value = root;
        List<String> list = new ArrayList<>();

        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }

        if (value instanceof List<?> values) {
            for (Object item : values) {
                list.add(String.valueOf(item));
            }
        }

        return list;

    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {

        String[] keys = path.split("\\.");
        Map<String, Object> section = root;

        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }

        // A null value stays stored under its key in this stub, whereas Bukkit removes the path
        // when it is set to null.
        section.put(keys[keys.length - 1], value);

    }

    public void save(File file) throws IOException {

        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(dumper).dump(root));

    }

    public FileConfigurationOptions options() {
        return options;
    }

}
