package wp.jaina;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

// Runs the plug-in from target/classes on the stand-in server in a folder of its own and returns
// what the server shows, colour codes taken out.
final class ServerRun {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Server server;
    private final Path configFile;
    private Map<String, Object> config;

    ServerRun(Path folder, String... presentPlugins) {
        // Autoflush, so printed lines reach the buffer before run() reads it.
        server = new Server(folder.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8), presentPlugins);
        configFile = folder.resolve("plugins/WelcomerPlus/config.yml");
    }

    // Sets one value (a dotted path) of the shipped config.yml and writes it to the data folder
    @SuppressWarnings("unchecked")
    ServerRun set(String path, Object value) throws IOException {
        if (config == null) {
            // Starts from the shipped file, so unset keys keep their defaults; changes add up over
            // calls.
            config = new Yaml().load(Files.readString(Path.of("src/main/resources/config.yml")));
        }
        Map<String, Object> node = config;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            // Every key but the last must already name a section, since no section is created
            // here.
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
        Files.createDirectories(configFile.getParent());
        // A running plug-in sees the change only on start or reload.
        Files.writeString(configFile, new Yaml().dump(config));
        return this;
    }

    ServerRun start() throws Exception {
        server.start(new File("target/classes"));
        return this;
    }

    // Handles the input lines and returns what was shown since the last call
    String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        // Colour codes are stripped, so tests compare plain text.
        String shown = ChatColor.stripColor(output.toString(StandardCharsets.UTF_8));
        // Cleared, so each call returns only what was shown since the last one.
        output.reset();
        return shown;
    }

    String stop() {
        server.stop();
        // Returns what the server printed while stopping.
        return run();
    }
}
