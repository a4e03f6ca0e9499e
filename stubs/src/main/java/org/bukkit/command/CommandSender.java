// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

}
