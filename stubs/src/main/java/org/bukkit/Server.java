// Stand-in for the Minecraft server and its Bukkit API, not the real server: it loads the plug-ins
// in plugins/ and plays players and the console from lines typed on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final CommandSender console;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(File folder, PrintStream out) {

        this.folder = folder;
        this.out = out;
        console = out::println;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {

            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }

        });
        // Each new Server replaces the global one in this stub, whereas Bukkit's setServer refuses
        // to replace a server once one is set.
        Bukkit.server = this;

    }

    public static void main(String[] args) throws Exception {

        Server server = new Server(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));

        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;

        while ((line = in.readLine()) != null) {
            if (!server.console(line)) {
                return;
            }
        }

        server.stop();

    }

    /**
     * Loads the plug-in whose plugin.yml the loader holds: creates its main class, registers it under its
     * name with the data folder plugins/NAME and its commands, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {

        Map<String, Object> description;

        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }

        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name));

        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(command, new PluginCommand(command));
        }

        pluginManager.enablePlugin(plugin);

    }

    /**
     * Runs one console line (see README.md); false once the line stopped the server.
     */
    public boolean console(String line) throws Exception {

        String[] words = line.split(" ", 2);
        String name = words.length > 1 ? words[1] : "";
        int colon = line.indexOf(": ");
        Player player;

        if (words[0].equals("join")) {

            players.put(name, new Player(name, out));
            pluginManager.callEvent(new PlayerJoinEvent(players.get(name), name + " joined the game"));

        } else if (words[0].equals("quit")) {

            if ((player = player(name)) != null) {
                pluginManager.callEvent(new PlayerQuitEvent(player, name + " left the game"));
                players.remove(name);
            }

        } else if (colon > 0 && !line.substring(0, colon).contains(" ")) {

            String text = line.substring(colon + 2);

            if ((player = player(line.substring(0, colon))) == null) {
                return true;
            } else if (!text.startsWith("/")) {
                // The chat event fires on whichever thread called console in this stub, whereas
                // Bukkit fires AsyncPlayerChatEvent for player chat off the main server thread.
                pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
                out.println("<" + player.getName() + "> " + text);
            } else {
                if (!text.endsWith("\t")) {
                    pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text));
                }
                dispatch(player, text.substring(1));
            }

        } else {

            pluginManager.callEvent(new ServerCommandEvent(line));

            if (words[0].equals("op")) {
                if ((player = player(name)) != null) {
                    player.setOp(true);
                    console.sendMessage("Made " + name + " a server operator");
                }
            } else if (words[0].equals("kill")) {
                if ((player = player(name)) != null) {
                    pluginManager.callEvent(new PlayerDeathEvent(player, name + " died"));
                }
            } else if (line.equals("stop")) {
                stop();
                return false;
            } else {
                dispatch(console, line);
            }

        }

        return true;

    }

    /**
     * Runs a plug-in's command; a line ending with a Tab asks its tab completer for suggestions.
     */
    private void dispatch(CommandSender sender, String line) {

        boolean complete = line.endsWith("\t");
        String[] args = (complete ? line.substring(0, line.length() - 1) : line).split(" ", -1);
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        PluginCommand command = commands.get(args[0]);

        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (complete) {
            sender.sendMessage(String.join(", ", command.tabComplete(sender, args[0], rest)));
        } else {
            command.execute(sender, args[0], rest);
        }

    }

    private Player player(String name) {

        Player player = players.get(name);
        if (player == null) {
            console.sendMessage("No player " + name);
        }
        return player;

    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Sends the message to each online player and the console.
     */
    public void broadcastMessage(String message) {

        // Every online player gets the message with no permission check and nothing is returned in
        // this stub, whereas Bukkit's broadcastMessage goes only to holders of the user broadcast
        // permission and returns the number of recipients.
        for (Player player : players.values()) {
            player.sendMessage(message);
        }

        console.sendMessage(message);

    }

}
