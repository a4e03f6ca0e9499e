// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * An event of one player, with its text: the chat line, command, or join, quit or death message.
 */
public class PlayerEvent {

    private final Player player;
    protected final String message;

    public PlayerEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

}
