/*
 * Suggests, while the first argument is typed, the subcommands read, purge and find; for the
 * second argument, the log names from ChatLogger.getEntries; past that, an empty list.
 */
package me.mirovio.chatlogs.commands;

import java.util.List;

import me.mirovio.chatlogs.files.ChatLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCompleters implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        if (args.length == 1) {
            return List.of("read", "purge", "find");
        } else if (args.length == 2) {
            return ChatLogger.getEntries();
        }

        return List.of();

    }

}
