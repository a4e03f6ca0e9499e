// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player, String message) {
        super(player, message);
    }

    public String getQuitMessage() {
        return message;
    }

}
