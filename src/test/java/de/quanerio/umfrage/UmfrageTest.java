/*
 * Each test starts from an empty plugins folder and captures everything printed to standard
 * output, so it can check both the printed text and the files the plug-in writes. start() stops
 * any earlier server and clears the buffer, so right after it the buffer holds only the enable
 * log. type() clears the buffer before each batch, so each call returns only that batch's output.
 * stop() lets queued tasks finish before disabling the plug-in, which is why the tests that check
 * how a survey ends read stop()'s return value. Tests that change settings start once to write the
 * default files, stop, edit those files, then start again.
 */
package de.quanerio.umfrage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.quanerio.umfrage.cmds.Survey;
import de.quanerio.umfrage.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the stand-in server, types commands as the console and as the players
 * alice (an operator) and bob, and reads what the server printed and the plug-in's files.
 */
class UmfrageTest {
    /**
     * This is the configured prefix from config.json plus the space the plug-in prints after it;
     * the default config stores it without that trailing space.
     */
    private static final String PREFIX = "§6§lUmfrage §8» §7 ";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so restore() can put the real standard output back after each test.
     */
    private final PrintStream console = System.out;
    /**
     * This is null while no server runs, so stop() has nothing to shut down and restore() may call
     * it after a test already stopped.
     */
    private Server server;

    @BeforeEach
    void clean() throws IOException {
        if (Files.exists(Paths.get("plugins"))) {
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                // Files.walk lists a folder before its contents, so reversing the path order
                // deletes files before their folders; File.delete fails on a folder that is not
                // empty.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // Autoflush sends each println to the buffer at once, and UTF-8 keeps the § colour codes
        // readable when the buffer is decoded.
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @AfterEach
    void restore() throws Exception {
        // Stopping before restoring standard output keeps the output of late tasks in the buffer
        // rather than on the real console.
        stop();
        System.setOut(console);
    }

    private void start() throws Exception {
        // Calling stop() first lets a test start twice, as majorityDecidesTheEnd does, without
        // leaving the earlier server's thread running.
        stop();
        out.reset();
        server = new Server("op:alice", "bob");
        // Main's code source is the build output, so every start loads the plug-in's classes anew
        // through the Server's own loader.
        server.enable(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    /** Runs what is still pending, such as a survey's end, and returns all printed since the last type. */
    private String stop() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
        return out.toString(UTF_8);
    }

    private String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            // Server.type waits until the command has run on the server thread, so the buffer is
            // complete when read; tasks scheduled for later are not awaited here.
            server.type(line);
        }
        return out.toString(UTF_8);
    }

    private static String read(String file) throws IOException {
        return Files.readString(Paths.get(file));
    }

    private static void edit(String file, String before, String after) throws IOException {
        String text = read(file);
        // A missing text fails here, so a changed default shows up as a failed edit rather than a
        // test that silently checks nothing.
        assertTrue(text.contains(before), before);
        Files.writeString(Paths.get(file), text.replace(before, after));
    }

    @Test
    void startWritesFilesLoadsRewardsAndRegistersCommands() throws Exception {
        start();
        // The enable log is read before any type() call resets the buffer.
        String log = out.toString(UTF_8);
        for (String file : new String[] {"Rewards/ExampleItemStack.json", "Rewards/ExampleCommand.json", "commands.json"}) {
            assertTrue(new File("plugins/Umfrage", file).isFile(), file);
        }
        assertTrue(read("plugins/Umfrage/config.json").contains("\"Prefix\": \"§6§lUmfrage §8» §7\""));
        assertTrue(read("plugins/bStats/config.yml").contains("serverUuid: "));
        assertTrue(log.contains("§c[§6LOG§c] §3The Reward §6DIAMOND_SWORD §3was added!"));
        assertTrue(log.contains("§c[§6LOG§c] §3The Reward §6say @player has voted Cmd §3was added!"));
        assertTrue(log.contains("§c[§6LOG§c] §3The Command §6no §3was successfully loaded."));
        for (String label : new String[] {"survey", "umfrage", "yes", "ja", "no", "nein"}) {
            // A label counts as registered when dispatch does not give CommandMap's "Unknown
            // command" reply; bob has no permissions, so only registration is checked.
            assertFalse(type("bob: /" + label).contains("Unknown command"), label);
        }
    }

    @Test
    void surveyBroadcastsQuestionAndTimeAndSendsButtons() throws Exception {
        start();
        String shown = type("survey 1 Pizza today?");
        assertTrue(shown.contains("\n§3The Question is: §ePizza today? \n"));
        assertTrue(shown.contains("[bob] §3You have §e1s §3to vote\n"));
        // Player.Spigot prints a component's text, then its click and hover in brackets, then its
        // extras, which gives this flattened button line.
        assertTrue(shown.contains("[alice] §3Vote §3with §a/yes [click: /yes][hover: §eClick here to Vote for Yes!]"
                + "§3or §c/no[click: /no][hover: §eClick here to Vote for No!]§3! \n"));
    }

    @Test
    void resultShowsTheCounts() throws Exception {
        start();
        type("survey 1 Q", "alice: /yes", "bob: /no");
        // "umfrage ergebnis" is expected to print the same results table that "survey result"
        // prints in the other tests.
        assertTrue(type("umfrage ergebnis").contains("§6Results:\n§aYes: §71 Votes\n§cNo: §71 Votes\n"));
    }

    @Test
    void yesIsCountedOnce() throws Exception {
        start();
        type("survey 1 Q");
        assertTrue(type("alice: /ja").contains("[alice] " + PREFIX + "You voted for yes!"));
        // The second vote is refused, and the later count of 1 shows it was not added.
        assertTrue(type("alice: /yes").contains("[alice] " + PREFIX + "You may not Vote more than once for a Survey!"));
        assertTrue(type("survey result").contains("§aYes: §71 Votes\n§cNo: §70 Votes\n"));
    }

    @Test
    void noIsCountedOnce() throws Exception {
        start();
        type("survey 1 Q");
        assertTrue(type("bob: /nein").contains("[bob] " + PREFIX + "You voted for no!"));
        assertTrue(type("bob: /yes").contains("[bob] " + PREFIX + "You may not Vote more than once for a Survey!"));
        assertTrue(type("survey result").contains("§aYes: §70 Votes\n§cNo: §71 Votes\n"));
    }

    @Test
    void surveyEndsWithTheCountsAndLetsANewOneStart() throws Exception {
        start();
        // The test expects the zero-second end of Q to run before the second line, so R is
        // accepted rather than refused. The text stop() returns covers both surveys because type()
        // reset the buffer before them.
        type("survey 0 Q", "survey 0 R");
        String ended = stop();
        assertTrue(ended.contains("\n§3The Survey is over,\n"));
        assertTrue(ended.contains("\n§cNo: §70 Votes\n"));
        // Nobody voted, so 0 against 0 is reported as a draw.
        assertTrue(ended.contains("\n§3The vote ended in a draw.\n"));
        assertTrue(ended.contains("\n§3The Question is: §eR \n"));
    }

    @Test
    void majorityDecidesTheEnd() throws Exception {
        start();
        type("survey 1 Q", "alice: /yes");
        // The one-second survey ends only inside stop(), which waits until no task is pending; the
        // second start() gives the other case a fresh plug-in.
        assertTrue(stop().contains("\n§3The Majority voted yes.\n"));
        start();
        type("survey 1 Q", "bob: /no");
        assertTrue(stop().contains("\n§3The Majority voted no.\n"));
    }

    @Test
    void votersGetTheRewardsOfEachFile() throws Exception {
        start();
        // The first start writes the Rewards folder and examples, and the three files added next
        // are read on the second start.
        stop();
        Files.writeString(Paths.get("plugins/Umfrage/Rewards/Coins.json"),
                "{\"ConfigType\": \"Money\", \"Reward\": {\"Type\": \"coinSystem\", \"Amount\": 50}}");
        Files.writeString(Paths.get("plugins/Umfrage/Rewards/Vault.json"),
                "{\"ConfigType\": \"Money\", \"Reward\": {\"Type\": \"Vault\", \"Amount\": 25}}");
        Files.writeString(Paths.get("plugins/Umfrage/Rewards/Empty.json"),
                "{\"ConfigType\": \"Command\", \"Reward\": {\"Command\": \"\"}}");
        start();
        // The log names a Money reward by its type and amount, here coinSystem:50.
        assertTrue(out.toString(UTF_8).contains("§c[§6LOG§c] §3The Reward §6coinSystem:50 §3was added!"));
        type("survey 1 Q");
        String yes = type("alice: /yes");
        assertTrue(yes.contains("[bob] [Server] alice has voted\n"));
        // PlayerInventory prints the amount, material, display name and lore of each item added.
        assertTrue(yes.contains("[alice] inventory + 1 DIAMOND_SWORD §6Great Item [§aLine1, §bLine2]\n"));
        assertTrue(yes.contains("[alice] coins: 50\n"));
        assertTrue(yes.contains("[alice] Vault balance: 25.0\n"));
        String no = type("bob: /no");
        // Coins and Vault balances are kept per player, so bob's no vote gives him his own 50 and
        // 25.0, and voting no earns the rewards as well.
        assertTrue(no.contains("[bob] coins: 50\n"));
        assertTrue(no.contains("[bob] Vault balance: 25.0\n"));
    }

    @Test
    void ownersSettingsAreKeptAndMissingOnesComeBack() throws Exception {
        start();
        stop();
        edit("plugins/Umfrage/config.json", "\"Prefix\": \"§6§lUmfrage §8» §7\"", "\"Prefix\": \"§bPoll\"");
        // Renaming the key removes Result from the file, so the next start must write it back.
        edit("plugins/Umfrage/config.json", "\"Result\":", "\"Removed\":");
        edit("plugins/Umfrage/commands.json", "\"Command\": \"yes\"", "\"Command\": \"agree\"");
        start();
        // The button text still shows /yes, but its click runs the renamed command.
        assertTrue(type("survey 1 Q").contains("[alice] §3Vote §3with §a/yes [click: /agree]"));
        assertTrue(type("alice: /agree").contains("[alice] §bPoll You voted for yes!"));
        assertTrue(type("survey result").contains("\n§aYes: §71 Votes\n"));
        String config = read("plugins/Umfrage/config.json");
        assertTrue(config.contains("\"Prefix\": \"§bPoll\""));
        assertTrue(config.contains("\"Result\": ["));
    }

    @Test
    void rewardsCanBeTurnedOff() throws Exception {
        start();
        stop();
        edit("plugins/Umfrage/config.json", "\"UseRewards\": true", "\"UseRewards\": false");
        edit("plugins/Umfrage/config.json", "\"LogRewardsOnStart\": true", "\"LogRewardsOnStart\": false");
        start();
        // With the start log turned off, no line about rewards appears at all.
        assertFalse(out.toString(UTF_8).contains("The Reward"));
        type("survey 1 Q");
        String voted = type("alice: /yes");
        assertTrue(voted.contains("You voted for yes!"));
        // With rewards off, neither the broadcast reward command nor the item reward runs.
        assertFalse(voted.contains("has voted"));
        assertFalse(voted.contains("inventory"));
    }

    @Test
    void refusals() throws Exception {
        start();
        String notRunning = PREFIX + "There is no Survey going on right now!";
        assertTrue(type("survey result").contains(notRunning));
        assertTrue(type("alice: /yes").contains("[alice] " + notRunning));
        assertTrue(type("bob: /no").contains("[bob] " + notRunning));
        assertTrue(type("bob: /survey 1 Q").contains("[bob] " + PREFIX + "§cYou have no Permission to start a Survey!"));
        assertTrue(type("survey").contains(PREFIX + "/Survey [Time in Seconds] [Question]"));
        assertTrue(type("survey 1 Q", "survey 1 R").contains(PREFIX + "There is already a Survey going on right now!"));
        assertTrue(type("survey foo").contains(PREFIX + "/Survey [Time in Seconds] [Question]"));
        // Extra words after /yes or /no give that command's usage instead of a vote.
        assertTrue(type("alice: /yes now").contains("[alice] " + PREFIX + "/yes"));
        assertTrue(type("bob: /no now").contains("[bob] " + PREFIX + "/no"));
        // Both counts are still 0, so none of the refused lines above added a vote.
        assertTrue(type("survey result").contains("§aYes: §70 Votes\n§cNo: §70 Votes\n"));
    }

    @Test
    void timeStringSkipsZeroParts() {
        // 90061 = 86400 + 3600 + 60 + 1 gives one of each unit, while 7205 = 7200 + 5 drops the
        // empty minutes.
        assertEquals("1d 1h 1m 1s", Survey.getTimeString(90061));
        assertEquals("2h 5s", Survey.getTimeString(7205));
        assertEquals("1m 30s", Survey.getTimeString(90));
        assertEquals("Keine Zeit", Survey.getTimeString(0));
    }
}
