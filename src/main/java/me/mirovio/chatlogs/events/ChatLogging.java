/*
 * Records chat, commands, joins, quits and deaths as one line each in the current log file held by
 * ChatLogger. Each handler reads the "server.chatlogs" list, appends one formatted line, writes
 * the list back and saves the whole file. This means every event costs a full file write, which
 * grows with the log. The numeric prefix groups entries the way the "server.log_format" legend
 * does: 0 for join and leave, 1 for player and server commands, 2 for chat and 3 for death.
 */
package me.mirovio.chatlogs.events;

import java.util.List;

import me.mirovio.chatlogs.ChatLogs;
import me.mirovio.chatlogs.files.ChatLogger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class ChatLogging implements Listener {

    static ChatLogs plugin;
    public ChatLogging(ChatLogs plugin) {
        ChatLogging.plugin = plugin;
    }

    @EventHandler
    public static synchronized void PlayerChatEvent(AsyncPlayerChatEvent e) {

        // Read-append-write of the full list per event; this handler runs off the main thread for
        // async chat, while the others run on it, so all handlers are synchronized on this class.
        List<String> log = ChatLogger.get().getStringList("server.chatlogs");
        // For example, a player Alex saying "hi" appends "(2)       (CHAT MESSAGE): <Alex> hi".
        log.add("(2)       (CHAT MESSAGE): <" + e.getPlayer().getName() + "> " + e.getMessage());

        // set() replaces the stored list with the extended copy; without it the appended line
        // would never reach the file.
        ChatLogger.get().set("server.chatlogs", log);
        ChatLogger.save();

    }

    @EventHandler
    public static synchronized void PlayerCommandEvent(PlayerCommandPreprocessEvent e) {

            List<String> log = ChatLogger.get().getStringList("server.chatlogs");
            // The preprocess message keeps the leading slash, so "/log read chatlog_0" is logged
            // as typed, including uses of this plugin's own commands.
            log.add("(1)   (PLAYER COMMAND): [" + e.getPlayer().getName() + "] " + e.getMessage());

            ChatLogger.get().set("server.chatlogs", log);
            ChatLogger.save();

    }

    @EventHandler
    public static synchronized void ServerCommandEvent(ServerCommandEvent e) {

            List<String> log = ChatLogger.get().getStringList("server.chatlogs");
            log.add("(1)   (SERVER COMMAND): [SERVER] " + e.getCommand());

            ChatLogger.get().set("server.chatlogs", log);
            ChatLogger.save();

    }

    @EventHandler
    public static synchronized void PlayerJoinEvent(PlayerJoinEvent e) {

            List<String> log = ChatLogger.get().getStringList("server.chatlogs");
            // If the join message is null, string concatenation writes the text "null" after the
            // name.
            log.add("(0)(JOIN >>): [" + e.getPlayer().getName() + "] " + e.getJoinMessage());

            ChatLogger.get().set("server.chatlogs", log);
            ChatLogger.save();

    }

    @EventHandler
    public static synchronized void PlayerLeaveEvent(PlayerQuitEvent e) {

            List<String> log = ChatLogger.get().getStringList("server.chatlogs");
            log.add("(0)(LEAVE <<): [" + e.getPlayer().getName() + "] " + e.getQuitMessage());

            ChatLogger.get().set("server.chatlogs", log);
            ChatLogger.save();

    }

    @EventHandler
    public static synchronized void PlayerDeathEvent(PlayerDeathEvent e) {

            List<String> log = ChatLogger.get().getStringList("server.chatlogs");
            // The dead player comes from getEntity(); the death message is appended as given.
            log.add("(3)            (DEATH <>): [" + e.getEntity().getName() + "] " + e.getDeathMessage());

            ChatLogger.get().set("server.chatlogs", log);
            ChatLogger.save();

    }


}
