/*
 * Handles the /log and /chatlogs commands for player senders only; other senders get no reply.
 * /log needs op and at least two arguments. The first argument picks "read", "purge" or "find",
 * and the second is a log name without ".yml". "read" checks the file on disk directly, while
 * "purge" and "find" accept only names that ChatLogger.getEntries() returns. /chatlogs prints a
 * fixed info block.
 */
package me.mirovio.chatlogs.commands;

import java.io.File;
import java.util.List;
import java.util.Objects;

import me.mirovio.chatlogs.files.ChatLogger;
import me.mirovio.chatlogs.other.Messages;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

            // A console or command-block sender matches no branch and falls through to return true
            // with no reply.
            if (sender instanceof Player p) {

                if (command.getName().equalsIgnoreCase("log")) {

                    if (p.isOp()) {

                        // With fewer than two arguments, or a first argument other than the three
                        // handled below, /log does nothing and sends nothing.
                        if (args.length >= 2) {

                            if (Objects.equals(args[0], "read")) {

                                // The name maps straight to a file, so "read chatlog_3" opens
                                // chatlogs/chatlog_3.yml inside the plugin's data folder.
                                File file = new File(Bukkit.getServer().getPluginManager().getPlugin("ChatLogs").getDataFolder(), "chatlogs/" + args[1] + ".yml");
                                FileConfiguration chatlog = YamlConfiguration.loadConfiguration(file);
                                List<String> logs = chatlog.getStringList("server.chatlogs");

                                try {

                                    // The file is loaded before this check, but its list is
                                    // printed only if the file exists. Any .yml in the chatlogs
                                    // folder can be read, including one not registered in config.
                                    if (file.exists()) {

                                        p.sendMessage(" " + "\n" + "\n" + Messages.starter + "bCHAT LOGS FOR " + args[1]);

                                        // Each entry in the log file's "server.chatlogs" list
                                        // becomes its own chat line, in the order the listener
                                        // appended them.
                                        for (String log : logs) {
                                            p.sendMessage(Messages.starter + "7" + log);
                                        }

                                        p.sendMessage("\n ");

                                    } else {

                                        p.sendMessage(Messages.starter + "cUnable to read \u00A78" + args[1] + " \u00A7b, file does not exist!");

                                    }

                                } catch (NullPointerException ignored) {}

                            } else if (Objects.equals(args[0], "purge")) {

                                try {

                                    p.sendMessage(Messages.starter + "bDeleting \u00A78" + args[1] + " \u00A7b...");

                                    // Only a name that is registered in config and whose file
                                    // exists can be deleted. The config entry stays after the file
                                    // goes, and getEntries() drops it from then on because the
                                    // file no longer exists.
                                    if (ChatLogger.getEntries().contains(args[1])) {

                                        ChatLogger.delete(args[1]);
                                        p.sendMessage(Messages.starter + "bDeleted \u00A78" + args[1] + " \u00A7b!");

                                    } else {

                                        p.sendMessage(Messages.starter + "cUnable to delete \u00A78" + args[1] + " \u00A7b, file does not exist!");

                                    }

                                } catch (NullPointerException ignored) {}

                            } else if (Objects.equals(args[0], "find")) {

                                try {

                                    p.sendMessage(Messages.starter + "bSearching for \u00A78" + args[1] + " \u00A7b...");

                                    // Searching checks the same registered-and-existing list as
                                    // purge and only reports the path; it reads nothing from the
                                    // file.
                                    if (ChatLogger.getEntries().contains(args[1])) {

                                        p.sendMessage(Messages.starter + "bFound \u00A78" + args[1] + " \u00A7bin \u00A78\"plugins/ChatLogs/chatlogs/" + args[1] + ".yml\" \u00A7b!");

                                    } else {

                                        p.sendMessage(Messages.starter + "cUnable to find \u00A78" + args[1] + " \u00A7b, file does not exist!");

                                    }

                                } catch (NullPointerException ignored) {}

                            }

                        }

                    } else {

                        // A non-op player gets the no-permission message, whatever arguments were
                        // given.
                        Messages.send(p, Messages.noPerms);

                    }

                } else if (command.getName().equalsIgnoreCase("chatlogs")) {

                    // A static text block; the leading and trailing "\n " pad it with blank lines
                    // in chat.
                    p.sendMessage("\n "
                            + Messages.starter + "bChat\u00A73Logs\n"
                            + "     \u00A73Author: \u00A7bExampleDev\n"
                            + "     \u00A73Version: \u00A7bv1.0\n"
                            + "     \u00A73Min Version MC: \u00A7bmc1.17.1\n"
                            + "     \u00A73Description: \u00A7bLogs chat for later reference!\n"
                            + "     \u00A73Commands: \n"
                            + "     \u00A77- \u00A7b/log > check the logs in-game\n"
                            + "     \u00A77- \u00A7b/chatlog > About this plugin!\n "
                    );

                }

            }

        // Returning true in every case stops Bukkit from printing the command's usage text.
        return true;

    }

}
