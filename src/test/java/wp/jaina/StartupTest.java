/*
 * Checks what the plug-in does when it starts and stops: the default config it writes and what it
 * reports, bStats metrics, and the update check. The update tests serve a version from a local
 * HTTP server, so no outside service is needed. Outputs come from ServerRun, which returns only
 * what appeared since its last call.
 */
package wp.jaina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {

    @TempDir
    Path folder;

    @Test
    void startWritesTheDefaultConfigAndSaysWhatItFound() throws Exception {
        ServerRun run = new ServerRun(folder);
        // run() with no lines just collects the output of start.
        String started = run.start().run();
        // The written config.yml must equal the shipped one exactly.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(folder.resolve("plugins/WelcomerPlus/config.yml")));
        assertTrue(started.contains("[console] [WelcomerPlus] The plugin and files have been uploaded successfully. ( Version: 1.0.0 )"));
        assertTrue(started.contains("PlaceholderAPI not found"));
        assertTrue(started.contains("No permission plugin found"));
        assertTrue(run.stop().contains("[console] [WelcomerPlus] The plugin and files have been saved."));

        // Named plug-ins count as present, which flips both reports.
        ServerRun withPlugins = new ServerRun(folder.resolve("other"), "PlaceholderAPI", "LuckPerms");
        started = withPlugins.start().run();
        withPlugins.stop();
        assertTrue(started.contains("PlaceholderAPI found, its placeholders are hooked."));
        assertTrue(started.contains("Permission plugin found: LuckPerms"));
    }

    @Test
    void metricsStartBStatsOrSayTheyAreOff() throws Exception {
        new ServerRun(folder).start().stop();
        assertTrue(Files.readString(folder.resolve("plugins/bStats/config.yml")).contains("serverUuid"));

        Path off = folder.resolve("off");
        // With no run in between, stop's output still includes everything printed at start, where
        // the notice appears.
        String started = new ServerRun(off).set("config.metrics", false).start().stop();
        assertTrue(started.contains("Metrics are disabled in your configuration."));
        // bStats must not even create its folder when metrics are off.
        assertFalse(Files.exists(off.resolve("plugins/bStats")));
    }

    @Test
    void aNewerPublishedVersionIsToldToTheConsoleAndToOps() throws Exception {
        // Port 0 lets the system choose a free port; the handler answers with the request's query
        // string, so the URL picks the published version.
        HttpServer published = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        published.createContext("/version", exchange -> {
            byte[] body = exchange.getRequestURI().getQuery().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        published.start();
        try {
            String url = "http://127.0.0.1:" + published.getAddress().getPort() + "/version?";
            ServerRun run = new ServerRun(folder).set("config.update-url", url + "1.1.0").start();
            // The test server runs even asynchronous tasks on the calling thread at their tick,
            // and start runs those due at once, so the notice is already in the startup output.
            assertTrue(run.run().contains("A new version is available: 1.1.0 ( Current: 1.0.0 )"));
            assertTrue(run.run("join Alex op").contains("[message Alex] [WelcomerPlus] A new version is available: 1.1.0"));
            // Steve joined without op, so he is not told.
            assertFalse(run.run("join Steve").contains("new version"));
            run.stop();

            ServerRun same = new ServerRun(folder.resolve("same")).set("config.update-url", url + "1.0.0").start();
            // The same version as the running one gives no notice.
            assertFalse(same.run("join Alex op").contains("new version"));
            same.stop();
        } finally {
            published.stop(0);
        }
    }

    @Test
    void anUnreachableUpdateSourceIsOnlyAWarning() throws Exception {
        // Nothing is expected to answer on port 1, so the check fails.
        ServerRun run = new ServerRun(folder).set("config.update-url", "http://127.0.0.1:1/version").start();
        String shown = run.run("join Alex op");
        run.stop();
        assertTrue(shown.contains("[WARNING] [WelcomerPlus] Could not check for updates"));
        // The failed check leaves joins working.
        assertTrue(shown.contains("[broadcast] [+] Alex joined for the first time"));
        assertFalse(shown.contains("new version"));
    }
}
