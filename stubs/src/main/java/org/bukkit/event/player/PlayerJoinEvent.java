// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player, String message) {
        super(player, message);
    }

    public String getJoinMessage() {
        return message;
    }

}
