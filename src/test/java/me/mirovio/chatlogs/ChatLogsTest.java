/*
 * Runs the ChatLogs plug-in inside the org.bukkit Server class over a temporary folder, then
 * checks the captured console text and the YAML files written under plugins/ChatLogs. Each start
 * builds a new server over the same folder, so config.yml and the chatlog files pile up across
 * starts within one test: while config.yml stays, the first start writes chatlog_0, the second
 * chatlog_1, and so on. Console lines drive everything: join, NAME: text for chat or /commands,
 * op, kill, quit and stop.
 */
package me.mirovio.chatlogs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import me.mirovio.chatlogs.other.Messages;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChatLogsTest {

    /**
     * JUnit makes a new folder for each test, so every test begins with no config and no logs.
     */
    @TempDir
    File folder;

    /**
     * One buffer takes both console lines and player messages, because the server hands the same
     * PrintStream to each Player it creates.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Starts the stand-in server in the temporary folder, ChatLogs loaded from its plugin.yml and
     * enabled as at a server start, then runs the console lines.
     */
    private Server start(String... lines) throws Exception {

        // Clearing here makes console() show only this start's output, while the files from
        // earlier starts remain.
        output.reset();
        // Constructing the server also makes it the one Bukkit.getServer returns, so the latest
        // start replaces any earlier one.
        Server server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(ChatLogs.class.getClassLoader());

        for (String line : lines) {
            server.console(line);
        }

        return server;

    }

    private String console() {
        return output.toString(StandardCharsets.UTF_8);
    }

    private File file(String name) {
        return new File(folder, "plugins/ChatLogs/" + name);
    }

    private List<String> list(String name, String path) {
        return YamlConfiguration.loadConfiguration(file(name)).getStringList(path);
    }

    @Test
    void eachStartOpensANewLog() throws Exception {

        start();
        assertFalse(console().contains("Could not create file"));
        assertEquals(List.of("chatlog_0"), list("config.yml", "server.chatlogs"));
        // The first line of a new log's log_format list is expected to be this fixed entry.
        assertEquals("(0) indents = player_join", list("chatlogs/chatlog_0.yml", "server.log_format").get(0));

        start();
        assertTrue(file("chatlogs/chatlog_1.yml").exists());

        start();
        assertTrue(file("chatlogs/chatlog_2.yml").exists());
        assertEquals(List.of("chatlog_0", "chatlog_1", "chatlog_2"), list("config.yml", "server.chatlogs"));

        // With config.yml gone, the list is expected to restart with only the new log, chatlog_1,
        // although chatlog_0 to chatlog_2 remain in the folder.
        file("config.yml").delete();
        start();
        assertEquals(List.of("chatlog_1"), list("config.yml", "server.chatlogs"));

    }

    @Test
    void logsEachEventWithItsPrefix() throws Exception {

        // kill Steve is expected to log twice, first as a server command and then as a death,
        // because the server fires ServerCommandEvent before PlayerDeathEvent; Steve: /chatlogs is
        // logged as a player command.
        start("join Steve", "Steve: hello", "Steve: /chatlogs", "say hi", "kill Steve", "quit Steve");
        assertEquals(List.of(
                "(0)(JOIN >>): [Steve] Steve joined the game",
                "(2)       (CHAT MESSAGE): <Steve> hello",
                "(1)   (PLAYER COMMAND): [Steve] /chatlogs",
                "(1)   (SERVER COMMAND): [SERVER] say hi",
                "(1)   (SERVER COMMAND): [SERVER] kill Steve",
                "(3)            (DEATH <>): [Steve] Steve died",
                "(0)(LEAVE <<): [Steve] Steve left the game"), list("chatlogs/chatlog_0.yml", "server.chatlogs"));

        // Chat comes on its own thread while the console's commands are logged on the main one.
        Server server = start("join Alex");
        Thread chat = new Thread(() -> {
            try {
                for (int i = 0; i < 50; i++) {
                    server.console("Alex: line " + i);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        chat.start();
        for (int i = 0; i < 50; i++) {
            server.console("say " + i);
        }
        chat.join();
        // 101 is 1 join plus 50 chat lines plus 50 say commands, so no entry may be lost when both
        // threads write at once; the log is chatlog_1 because this is the test's second start.
        assertEquals(101, list("chatlogs/chatlog_1.yml", "server.chatlogs").size());

    }

    @Test
    void readShowsTheLinesOfAnExistingLog() throws Exception {

        // Alex must be op before read is allowed; chatlog_9 was never created.
        start("join Alex", "op Alex", "Alex: hi", "Alex: /log read chatlog_0", "Alex: /log read chatlog_9");
        assertTrue(console().contains("[Alex] " + Messages.starter + "7(2)       (CHAT MESSAGE): <Alex> hi"));
        assertTrue(console().contains("Unable to read \u00A78chatlog_9"));

    }

    @Test
    void findAndPurgeTakeOnlyListedExistingLogs() throws Exception {

        // The empty first start only creates chatlog_0, so the second start's log is chatlog_1 and
        // chatlog_2 does not exist.
        start();
        start("join Alex", "op Alex", "Alex: /log find chatlog_0", "Alex: /log find chatlog_2",
                "Alex: /log purge chatlog_0", "Alex: /log purge chatlog_0");
        assertTrue(console().contains("Found \u00A78chatlog_0 \u00A7bin \u00A78\"plugins/ChatLogs/chatlogs/chatlog_0.yml\""));
        assertTrue(console().contains("Unable to find \u00A78chatlog_2"));
        assertTrue(console().contains("Deleted \u00A78chatlog_0"));
        assertTrue(console().contains("Unable to delete \u00A78chatlog_0"));
        assertFalse(file("chatlogs/chatlog_0.yml").exists());

    }

    @Test
    void logRefusesNonOpsOnceWithinTheCooldown() throws Exception {

        start("join Bob", "Bob: /log read chatlog_0", "Bob: /log read chatlog_0");
        // Splitting with limit -1 gives one more piece than there are matches, so 2 means noPerms
        // appeared exactly once: Bob is refused the first time and gets no message the second
        // time.
        assertEquals(2, console().split(Pattern.quote(Messages.noPerms), -1).length);

    }

    @Test
    void tabCompletesSubcommandsThenLogs() throws Exception {

        start();
        // A trailing Tab asks for suggestions: log followed by a space splits into log and an
        // empty word, one argument, giving the subcommands; log purge followed by a space gives
        // two arguments, giving the two logs from the two starts.
        start("join Alex", "Alex: /log \t", "Alex: /log purge \t");
        assertTrue(console().contains("[Alex] read, purge, find\n[Alex] chatlog_0, chatlog_1\n"));

    }

    @Test
    void chatlogsShowsTheAboutText() throws Exception {

        start("join Bob", "Bob: /chatlogs");
        assertTrue(console().contains("\u00A73Description: \u00A7bLogs chat for later reference!"));

    }

    @Test
    void stopTellsPlayersAndKeepsTheLog() throws Exception {

        // stop disables the plug-in, which is expected to tell Steve and still keep the chat line
        // written before it.
        start("join Steve", "Steve: bye", "stop");
        assertTrue(console().contains("[Steve] " + Messages.starter + "bChatLogs disabled!"));
        assertTrue(list("chatlogs/chatlog_0.yml", "server.chatlogs").contains("(2)       (CHAT MESSAGE): <Steve> bye"));

    }

    @Test
    void broadcastDropsASecondWithinASecond() throws Exception {

        start("join Steve");
        // bm is called directly, with no command, so the second call comes well within a second of
        // the first.
        Messages.bm("first broadcast");
        Messages.bm("second broadcast");
        assertTrue(console().contains("[Steve] first broadcast"));
        assertFalse(console().contains("second broadcast"));

    }

}
