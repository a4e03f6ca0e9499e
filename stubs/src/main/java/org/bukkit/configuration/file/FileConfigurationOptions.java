// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.configuration.file;

/**
 * Only the copyDefaults flag: no defaults are set in this stand-in, so it copies nothing.
 */
public class FileConfigurationOptions {

    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

}
