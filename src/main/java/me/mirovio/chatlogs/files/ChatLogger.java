/*
 * Holds the one log file for this server session and its loaded YAML in static fields that the
 * plugin, listener and commands all share. Log names are kept in the plugin config list
 * "server.chatlogs", and the list size gives the next index. setup() must run after the
 * constructor has set the plugin and before get(), save() or reload() are used. getEntries()
 * filters the registered names to files that exist, and delete() removes a log file by name.
 */
package me.mirovio.chatlogs.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.mirovio.chatlogs.ChatLogs;
import me.mirovio.chatlogs.other.Messages;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class ChatLogger implements Listener {

    private static ChatLogs plugin;

    /**
     * file and chatLogs stay null until setup() runs; get() returns null before then.
     */
    private static File file;
    private static FileConfiguration chatLogs;

    public ChatLogger(ChatLogs plugin) {
        ChatLogger.plugin = plugin;
    }

    public static void setup() {

        List<String> log = plugin.getConfig().getStringList("server.chatlogs");
        // With the list ["chatlog_0", "chatlog_1"], the size 2 selects chatlog_2.yml.
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("ChatLogs").getDataFolder(), "chatlogs/chatlog_" + log.size() + ".yml");

        try {

            if (!file.exists()) {

                file.getParentFile().mkdirs();
                file.createNewFile();

                // The name is taken from the size before the add, so chatlog_2.yml is registered
                // as "chatlog_2", matching the file.
                log.add("chatlog_" + log.size());
                plugin.getConfig().set("server.chatlogs", log);
                plugin.saveConfig();

            } else if (file.exists()) {

                // Current index is taken: register the next log name and create that file instead
                log.add((log.isEmpty() ? "chatlog" : log.get(log.size() - 1).substring(0, 7)) + "_" + (log.size() + 1));
                plugin.getConfig().set("server.chatlogs", log);
                plugin.saveConfig();

                file = new File(Bukkit.getServer().getPluginManager().getPlugin("ChatLogs").getDataFolder(), "chatlogs/chatlog_" + plugin.getConfig().getStringList("server.chatlogs").size() + ".yml");
                file.createNewFile();

            }

        } catch (IOException exception) {

            // After a failed create, setup still goes on to load the file and set the legend.
            Bukkit.getServer().getLogger().warning("WARNING! Could not create file " + file.getName() + "!");
            Bukkit.getServer().broadcastMessage(Messages.starter + "4WARNING! Could not create file " + file.getName() + "!");

        }

        chatLogs = YamlConfiguration.loadConfiguration(file);

        // The legend is set only in memory; it reaches disk on the next save().
        List<String> example = new ArrayList<>();
        example.add("(0) indents = player_join");
        example.add("(1) indents = server_command");
        example.add("(2) indents = player_chat");
        example.add("(3) indents = player_death");

        chatLogs.set("server.log_format", example);

    }

    /**
     * Callers change this shared object in place and must call save() for the change to reach the
     * file.
     */
    public static FileConfiguration get() {
        return chatLogs;
    }

    public static void save() {

        try {

            chatLogs.save(file);

        } catch (IOException e) {

            Bukkit.getServer().getLogger().warning("WARNING! Could not save log " + file.getName() + "!");
            Bukkit.getServer().broadcastMessage(Messages.starter + "4WARNING! Could not save log " + file.getName() + "!");

        }

    }

    public static void reload() {
        // Replaces the in-memory YAML with what is on disk, dropping any change not yet saved.
        chatLogs = YamlConfiguration.loadConfiguration(file);
    }

    public static void delete(String deletedFileName) {

        try {

            // This local file shadows the static field, so deleting a log leaves the current log
            // reference untouched. File.delete returns false on a missing file rather than
            // throwing.
            File file = new File(Bukkit.getServer().getPluginManager().getPlugin("ChatLogs").getDataFolder(), "chatlogs/" + deletedFileName + ".yml");
            file.delete();

        } catch (NullPointerException ignored) {}

    }

    public static List<String> getEntries() {

        // Keeps config order, so the result lists registered names oldest first, minus any whose
        // file has been removed.
        List<String> chatlogs = plugin.getConfig().getStringList("server.chatlogs");
        List<String> existingLogs = new ArrayList<>();

        for (String chatlog : chatlogs) {

            File file = new File(Bukkit.getServer().getPluginManager().getPlugin("ChatLogs").getDataFolder(), "chatlogs/" + chatlog + ".yml");

            if (file.exists()) {
                existingLogs.add(chatlog);
            }

        }

        return existingLogs;

    }

}
