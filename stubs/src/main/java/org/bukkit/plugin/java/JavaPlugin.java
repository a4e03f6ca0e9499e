// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Called by the stand-in server before onEnable, with the name of plugin.yml and the folder plugins/NAME.
     */
    public final void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * plugins/NAME/config.yml, read on the first call.
     */
    public FileConfiguration getConfig() {

        if (config == null) {
            // Bukkit also attaches the jar's config.yml as defaults.
            config = YamlConfiguration.loadConfiguration(configFile());
        }

        return config;

    }

    public void saveConfig() {

        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

    }

    /**
     * Copies the jar's config.yml when plugins/NAME/config.yml is absent.
     */
    public void saveDefaultConfig() {

        File file = configFile();

        if (!file.exists()) {

            file.getParentFile().mkdirs();

            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }

        }

    }

    /**
     * A command of plugin.yml, else null.
     */
    public PluginCommand getCommand(String name) {
        // Any plug-in's command; Bukkit's returns null for one of another plug-in.
        return Bukkit.getServer().getPluginCommand(name);
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

}
