// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.server;

public class ServerCommandEvent {

    private final String command;

    public ServerCommandEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

}
