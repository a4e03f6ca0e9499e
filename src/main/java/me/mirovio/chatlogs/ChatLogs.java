/*
 * Plugin entry point that starts a new chat log on enable and saves it on disable. onEnable tells
 * online players that logging has started and prints a banner to the server log. The banner shows
 * the size of the config list "server.chatlogs" and that size plus one. It then writes the default
 * config, registers the two listeners, has ChatLogger pick and create the new log file, and binds
 * the /log and /chatlogs commands. onDisable reloads and saves that log file once for each online
 * player.
 */
package me.mirovio.chatlogs;

import me.mirovio.chatlogs.commands.Commands;
import me.mirovio.chatlogs.commands.TabCompleters;
import me.mirovio.chatlogs.events.ChatLogging;
import me.mirovio.chatlogs.files.ChatLogger;
import me.mirovio.chatlogs.other.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatLogs extends JavaPlugin {

    @Override
    public void onEnable() {

        for (Player player : Bukkit.getOnlinePlayers()) {

            player.sendMessage(Messages.starter + "bChatLogs enabled!");
            player.sendMessage(Messages.starter + "bCreating new log...");
            player.sendMessage(Messages.starter + "bChat starts logging from now...");

        }

        Bukkit.getServer().getLogger().info(" ____________________   ");
        Bukkit.getServer().getLogger().info("|    __       _      |  ");
        Bukkit.getServer().getLogger().info("|   /  \\     / |     |     ChatLog current file index: (" + getConfig().getStringList("server.chatlogs").size() + ")");
        Bukkit.getServer().getLogger().info("|  / ___\\   /  |     |     Creating new file index: (" + (getConfig().getStringList("server.chatlogs").size() + 1) + ")");
        Bukkit.getServer().getLogger().info("| | |       |  |     |  ");
        Bukkit.getServer().getLogger().info("| | |___    |  |     |     ChatLogs v.10");
        Bukkit.getServer().getLogger().info("|  \\    /    \\ |____ |     by ExampleDev");
        Bukkit.getServer().getLogger().info("|   \\__/      \\____/ |     Made for logging chat events for later reference");
        Bukkit.getServer().getLogger().info("|____________________|  ");

        // saveDefaultConfig writes config.yml only when it does not exist.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // Constructing ChatLogger sets its static plugin reference, which setup() reads on the
        // next lines, so registration must come before setup().
        Bukkit.getServer().getPluginManager().registerEvents(new ChatLogging(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new ChatLogger(this), this);

        // setup() picks and creates this session's log file; the save then writes its
        // "server.log_format" legend to disk before any event is logged.
        ChatLogger.setup();
        ChatLogger.get().options().copyDefaults(true);
        ChatLogger.save();

        // A single Commands instance handles both /log and /chatlogs by checking the command name,
        // and only /log gets tab completion.
        getCommand("log").setExecutor(new Commands());
        getCommand("log").setTabCompleter(new TabCompleters());
        getCommand("chatlogs").setExecutor(new Commands());

    }

    @Override
    public void onDisable() {

        for (Player player : Bukkit.getOnlinePlayers()) {

            player.sendMessage(Messages.starter + "bChat stopped logging!");
            player.sendMessage(Messages.starter + "bSaving chat logs...");

            // The reload and save sit inside the player loop, so with no players online the log
            // file is neither reloaded nor saved here.
            ChatLogger.reload();
            ChatLogger.save();

            player.sendMessage(Messages.starter + "bSaved chat logs!");
            player.sendMessage(Messages.starter + "bChatLogs disabled!");

        }

    }

}
