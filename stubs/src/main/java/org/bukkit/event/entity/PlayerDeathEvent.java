// Stand-in for the Minecraft server's Bukkit API, not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Bukkit's extends EntityDeathEvent, not PlayerEvent.
 */
public class PlayerDeathEvent extends PlayerEvent {

    public PlayerDeathEvent(Player player, String deathMessage) {
        super(player, deathMessage);
    }

    public Player getEntity() {
        return getPlayer();
    }

    public String getDeathMessage() {
        return message;
    }

}
