/*
 * Sends chat to one player or broadcasts to all, at most once per second per key, and drops
 * messages that come sooner.
 */
package me.mirovio.chatlogs.other;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Messages {

    /**
     * Maps a player name, or "server" for broadcasts, to the millisecond time when the next
     * message may be sent.
     */
    public static HashMap<String, Long> messageCooldown = new HashMap<>();

    /**
     * Ends with a section sign, so each message text must begin with its colour code.
     */
    public static String starter = "§8§l[§r§bC§3L§8§l] §r§";

    public static String noPerms = starter + "4You do not have access to this!";
    public static String cannotUse = starter + "cYou cannot do this here!";



    // Send Message
    public static void send(Player player, String message) {
        // A call within a second of the last one is dropped, not queued.
        if (!messageCooldown.containsKey(player.getName()) || messageCooldown.get(player.getName()) <= System.currentTimeMillis()) {
            messageCooldown.put(player.getName(), System.currentTimeMillis() + 1000);
            player.sendMessage(message);
        }
    }

    // Broadcast Message
    public static void bm(String message) {
        if (!messageCooldown.containsKey("server") || messageCooldown.get("server") <= System.currentTimeMillis()) {
            messageCooldown.put("server", System.currentTimeMillis() + 1000);
            Bukkit.getServer().broadcastMessage(message);
        }
    }


}
