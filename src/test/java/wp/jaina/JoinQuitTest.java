/*
 * Checks join and quit handling end to end: messages, the delayed MOTD, sounds, titles, command
 * actions, fireworks and placeholders. Each test starts a ServerRun on the shipped config, or on a
 * copy changed through set before start. Runs with a changed config get their own subfolder, so
 * their config.yml and joined players stay apart from the first run's. Time is advanced with wait
 * lines, at 20 ticks a second.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wp.jaina.util.libs.Placeholders;

class JoinQuitTest {

    @TempDir
    Path folder;

    @Test
    void joinMessageForFirstReturningSilentAndDisabledJoins() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        // A player never joined before reports hasPlayedBefore false, so this is the first-join
        // message, and Steve is the first player.
        assertTrue(run.run("join Steve").contains("[broadcast] [+] Steve joined for the first time, player number 1!"));
        // On the second join the player is marked as played before; 1/20 is the online count over
        // the server's maximum of 20.
        assertTrue(run.run("quit Steve", "join Steve").contains("[broadcast] [+] Steve joined the server (1/20)"));
        // The server broadcasts the event's message unless it is null or empty, so the missing
        // word means the plug-in cleared even the default joined-the-game text.
        assertFalse(run.run("grant Steve welcomerplus.silent.join", "quit Steve", "join Steve").contains("joined"));
        run.stop();

        ServerRun disabled = new ServerRun(folder.resolve("disabled")).set("join.enabled", false).start();
        assertFalse(disabled.run("join Steve").contains("[broadcast]"));
        disabled.stop();
    }

    @Test
    void motdComesAfterItsDelayWithCentredLines() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        // Nineteen ticks after the join the MOTD has not appeared; the next tick, twenty in all,
        // brings it.
        assertFalse(run.run("join Steve", "wait 19").contains("Welcome, Steve!"));
        String motd = run.run("wait 1");
        run.stop();
        assertTrue(motd.matches("(?s)\\[message Steve] {10,}Welcome, Steve!\n\\[message Steve] Players online: 1, your ping: 25ms\n.*"));
    }

    @Test
    void quitMessageForNormalSilentAndDisabledQuits() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        assertTrue(run.run("join Steve", "quit Steve").contains("[broadcast] [-] Steve left the server"));
        assertFalse(run.run("join Steve", "grant Steve welcomerplus.silent.leave", "quit Steve").contains("[broadcast] [-]"));
        run.stop();

        ServerRun disabled = new ServerRun(folder.resolve("disabled")).set("quit.enabled", false).start();
        assertFalse(disabled.run("join Steve", "quit Steve").contains("[broadcast] [-]"));
        disabled.stop();
    }

    @Test
    void soundsPlayAtThePlayerOrALocationToOneOrAllAndFallBack() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        // Default sounds play at Steve's position, 0.5,64.0,0.5 in world, with the join and quit
        // sounds configured separately.
        assertTrue(run.run("join Steve").contains("[sound Steve] ENTITY_PLAYER_LEVELUP at 0.5,64.0,0.5,world volume 1.0 pitch 1.0"));
        assertTrue(run.run("quit Steve").contains("[sound Steve] BLOCK_NOTE_BLOCK_BASS at 0.5,64.0,0.5,world volume 1.0 pitch 0.5"));
        run.stop();

        // A location given as x,y,z,world, a sound sent to every online player, and a name the
        // Sound enum lacks, which should fall back with a warning.
        ServerRun other = new ServerRun(folder.resolve("other")).set("join.sound.location", "10,70,-5,world")
                .set("join.sound.broadcast", true).set("join.sound.sound", "NO_SUCH_SOUND;1;1").start();
        String joined = other.run("join Steve", "join Alex");
        other.stop();
        assertTrue(joined.contains("[WARNING] [WelcomerPlus] Invalid sound configuration for join event. Using default sound."));
        assertTrue(joined.contains("[sound Steve] BLOCK_NOTE_BLOCK_PLING at 10.0,70.0,-5.0,world volume 10.0 pitch 0.1"));
        assertTrue(joined.contains("[sound Alex] BLOCK_NOTE_BLOCK_PLING at 10.0,70.0,-5.0,world"));
    }

    @Test
    void titleIsTheFirstJoinOneOnlyOnTheFirstJoin() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        assertTrue(run.run("join Steve", "wait 20").contains("[title Steve] Welcome! | Enjoy your first visit, Steve (10/70/20)"));
        assertTrue(run.run("quit Steve", "join Steve", "wait 20").contains("[title Steve] Welcome back! | Good to see you, Steve (10/70/20)"));
        run.stop();

        ServerRun broadcast = new ServerRun(folder.resolve("broadcast")).set("join.title.broadcast", true).start();
        // Alex's quit and return make his second join a returning one, and with broadcast titles
        // Steve, already online, receives Alex's welcome-back title.
        String titles = broadcast.run("join Alex", "quit Alex", "join Steve", "join Alex", "wait 20");
        broadcast.stop();
        assertTrue(titles.contains("[title Steve] Welcome back! | Good to see you, Alex"));
    }

    @Test
    void commandActionsOfEveryKindWithWaitHoldingBackTheRest() throws Exception {
        // One action per entry, prefix then colon; the gamemode flying and the non-numeric
        // duration long exercise the error paths.
        ServerRun run = new ServerRun(folder).set("join.commands", List.of(
                "player: spawn", "player_bypass: heal %player%", "console: give %player% bread 1", "message: &aHi %player%",
                "centered_message: &aHi", "console_message: %player% is here", "gamemode: creative", "gamemode: flying",
                "give_potion_effect: SPEED;200;1;true", "give_potion_effect: SPEED;long;1;true", "remove_potion_effect: SPEED", "title: 5;40;5;&aHello;&7there",
                "wait: 2", "send: hello everyone")).start();
        String joined = run.run("join Steve");
        // Commands no plug-in registered are printed by the server with the sender's name;
        // player_bypass and console both appear as CONSOLE, and the message's colour code is
        // stripped.
        assertTrue(joined.contains("""
                [command Steve] spawn
                [command CONSOLE] heal Steve
                [command CONSOLE] give Steve bread 1
                [message Steve] Hi Steve
                """));
        assertTrue(joined.matches("(?s).*\\[message Steve] {20,}Hi\n\\[console] Steve is here\n.*"));
        // Each bad entry logs a warning and the following actions still run; the invalid gamemode
        // also tells the player and sets ADVENTURE.
        assertTrue(joined.contains("""
                [gamemode Steve] CREATIVE
                [WARNING] [WelcomerPlus] Invalid gamemode specified: flying. Defaulting to ADVENTURE.
                [message Steve] Invalid gamemode specified. Defaulting to ADVENTURE.
                [gamemode Steve] ADVENTURE
                [potion Steve] +PotionEffect[type=SPEED, duration=200, amplifier=1, ambient=false, particles=true]
                [WARNING] [WelcomerPlus] Invalid potion effect command format: SPEED;long;1;true
                [potion Steve] -SPEED
                [title Steve] Hello | there (5/40/5)
                """));
        // wait: 2 holds back the rest for 2 seconds, 40 ticks: nothing at the join and nothing
        // after 39 more ticks.
        assertFalse(joined.contains("hello everyone") || run.run("wait 39").contains("hello everyone"));
        // At tick 40 the send action makes Steve chat the text, and nothing else is shown.
        assertEquals("[chat] <Steve> hello everyone\n", run.run("wait 1"));
        run.stop();
    }

    @Test
    void fireworkWithItsEffectAndOptionalPermission() throws Exception {
        ServerRun run = new ServerRun(folder).start();
        assertTrue(run.run("join Steve").contains("[firework] at 0.5,64.0,0.5,world: [FireworkEffect[type=BALL_LARGE, colors=[#55FF55, #FFAA00]]] power 1"));
        run.stop();

        ServerRun permission = new ServerRun(folder.resolve("permission")).set("join.firework.permission.enabled", true).start();
        // With the permission check on, Steve, neither op nor granted, gets no firework, while
        // Alex, joined as op, does.
        assertFalse(permission.run("join Steve").contains("[firework]"));
        assertTrue(permission.run("join Alex op").contains("[firework]"));
        permission.stop();
    }

    @Test
    void placeholdersBuiltInAndFromPlaceholderApi() throws Exception {
        String message = "%player% %display_name% %online%/%max% %unique% %player_ping% %player_world% %player_biome% %server% %player_direction% %player_direction_xz%";
        // Naming PlaceholderAPI makes the test server count it as present; first-join is off so
        // Steve's join uses join.message.
        ServerRun run = new ServerRun(folder, "PlaceholderAPI").set("join.first-join.enabled", false).set("join.message", message).start();
        // papi registers %server% as Lobby; Alex joining first makes Steve the second distinct
        // player, so %unique% gives 2.
        String joined = run.run("papi server Lobby", "join Alex", "quit Alex", "join Steve");
        run.stop();
        assertTrue(joined.contains("[broadcast] Steve Steve 1/20 2 25 world PLAINS Lobby South South"));
        // This holds only if versions compare part by part as numbers: 10 is above 4, while as
        // text 1.21.10 sorts before 1.21.4.
        assertTrue(Placeholders.isVersionAtLeast("1.21.4") && !Placeholders.isVersionAtLeast("1.21.10"));

        ServerRun without = new ServerRun(folder.resolve("without")).set("join.message", message).set("join.first-join.enabled", false).start();
        // The static VALUES map still holds server from the first run, yet %server% stays literal
        // since PlaceholderAPI is not present here; only Steve joined, so %unique% gives 1.
        assertTrue(without.run("join Steve").contains("[broadcast] Steve Steve 1/20 1 25 world PLAINS %server% South South"));
        without.stop();
    }
}
