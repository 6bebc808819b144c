/*
 * Compares the running version with a version string fetched over the network and keeps the
 * fetched text. isPluginUpdated returns true whenever the check is skipped or fails, so these
 * cases never report an update. getNewVersion gives the last fetched text, or the running version
 * until a fetch succeeds.
 */
package wp.jaina.util.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

import wp.jaina.Main;
import wp.jaina.util.messages.MessageUtils;

public class UpdateChecker {

    private final Main plugin;
    private String newVersion;

    public UpdateChecker(Main plugin) {
        this.plugin = plugin;
        this.newVersion = plugin.getDescription().getVersion();
    }

    // Reads the newest published version as plain text from config.yml's update-url
    public boolean isPluginUpdated() {
        String actualVersion = plugin.getDescription().getVersion();
        String updateUrl = plugin.getMainConfigManager().getUpdateUrl();
        if (updateUrl == null || updateUrl.isEmpty()) {
            plugin.getLogger().warning("[WelcomerPlus] No update-url is set in config.yml, the update check is skipped.");
            return true;
        }
        try (InputStream in = URI.create(updateUrl).toURL().openStream()) {
            // The whole response body, trimmed, is taken as the version, so a body of "1.2.0\n"
            // compares equal to 1.2.0.
            newVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException | IllegalArgumentException e) {
            plugin.getLogger().warning("[WelcomerPlus] Could not check for updates: " + e.getMessage());
            return true;
        }
        // The versions are compared as exact strings, so any difference, such as "1.2" against
        // "1.2.0", counts as an update.
        if (newVersion.equals(actualVersion)) {
            return true;
        }
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(Main.prefix + "&eA new version is available: &6" + newVersion + " &7&o( Current: &6&o" + actualVersion + "&7&o )"));
        return false;
    }

    public String getNewVersion() {
        return newVersion;
    }
}
