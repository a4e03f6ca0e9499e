// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();

}
