/*
 * Drives the WelcomerPlus command through a ServerRun, each test in its own temporary folder, and
 * checks the colour-stripped output. Because run() returns only what appeared since its previous
 * call, setup lines such as a join are run separately, so the checked string holds just the
 * command's reply. The last two tests call the message helpers directly, with no server.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wp.jaina.util.messages.CenteredMessage;
import wp.jaina.util.messages.MessageUtils;

class CommandsTest {

    @TempDir
    Path folder;

    @Test
    void helpFillsItsPlaceholdersForPlayersAndTheConsole() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        // Run on its own so the join broadcast is used up and player holds only the help reply.
        run.run("join Steve");
        String player = run.run("chat Steve /welcomerplus");
        String console = run.run("chat console welcomerplus help");
        run.stop();
        // The help header is centred, so it starts with padding spaces; at least ten are required
        // rather than an exact count.
        assertTrue(player.matches("(?s)\\[message Steve] {10,}WelcomerPlus by Jaina\n.*"));
        assertTrue(player.contains("[message Steve] [WelcomerPlus] Hello Steve, these are the commands:"));
        assertTrue(console.contains("[console] [WelcomerPlus] Hello Console, these are the commands:"));
    }

    @Test
    void aboutShowsNameVersionAuthorsAndSoftDepends() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        String about = run.run("chat console welcomerplus about");
        run.stop();
        assertTrue(about.contains("About of WelcomerPlus:"));
        assertTrue(about.contains("Version: 1.0.0"));
        assertTrue(about.contains("Authors: Jaina"));
        assertTrue(about.contains("Soft-Depended: PlaceholderAPI"));
    }

    @Test
    void reloadReadsTheChangedFileAndSaysSoUnlessNone() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        run.run("join Steve", "quit Steve");
        // set rewrites config.yml while the server runs; the changed join message is only expected
        // after the reload command.
        run.set("join.message", "Hello again %player%");
        String reloaded = run.run("chat console welcomerplus reload", "join Steve");
        assertTrue(reloaded.matches("(?s)\\[console] \\[WelcomerPlus] The configuration has been reloaded\\. \\(\\d+ms\\)\n.*"));
        assertTrue(reloaded.contains("[broadcast] Hello again Steve"));

        run.set("messages.reloaded", "none");
        // With the reloaded message set to none, the reload answers with no output at all.
        assertEquals("", run.run("chat console welcomerplus reload"));
        run.stop();
    }

    @Test
    void unknownArgumentsAndMissingPermissionsAreAnswered() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        run.run("join Steve");
        assertTrue(run.run("chat Steve /welcomerplus foo").contains("[message Steve] [WelcomerPlus] Unknown argument, use /welcomerplus help."));
        // assertEquals demands that the refusal be the only line; Steve joined without op and
        // holds no granted permission.
        assertEquals("[message Steve] [WelcomerPlus] You don't have permission to do that.\n", run.run("chat Steve /welcomerplus reload"));
        run.stop();
    }

    @Test
    void tabCompletionOffersTheMatchingSubCommands() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        run.run("join Steve");
        assertEquals("[tab Steve] [reload]\n", run.run("tab Steve welcomerplus re"));
        // The trailing space leaves an empty last word, which the test server keeps because it
        // splits with a limit of -1, so every subcommand is offered, in this order.
        assertEquals("[tab Steve] [help, about, reload]\n", run.run("tab Steve welcomerplus "));
        run.stop();
    }

    @Test
    void coloursTurnHexAndAmpersandCodesIntoServerCodes() {
        assertEquals("§x§F§E§3§5§3§2§lHi §aall", MessageUtils.getColoredMessage("#FE3532&lHi &aall"));
    }

    @Test
    void centringSkipsColourCodesAndCountsBoldWider() {
        String plain = CenteredMessage.getCenteredMessage("Welcome to the server");
        // Colour and hex codes add no width, so the coded text gets the same padding as the plain
        // one.
        assertEquals(plain.indexOf('W'), CenteredMessage.getCenteredMessage("&a#FE3532Welcome to the server").indexOf('&'));
        // Bold adds a pixel per character, so the wider text gets fewer spaces.
        assertTrue(CenteredMessage.getCenteredMessage("&lWelcome to the server").indexOf('&') < plain.indexOf('W'));
        // Empty input has width 0, so padding grows by 4 from 0 while below 154, giving
        // ceil(154/4) = 39 spaces.
        assertEquals(" ".repeat(39), CenteredMessage.getCenteredMessage(""));
    }
}
