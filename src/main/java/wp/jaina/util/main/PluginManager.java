/*
 * Reports to the console whether PlaceholderAPI is enabled and names the first permission plugin
 * it finds; every message gets the plugin prefix and translated colour codes.
 */
package wp.jaina.util.main;

import org.bukkit.Bukkit;

import wp.jaina.Main;
import wp.jaina.util.messages.MessageUtils;

public class PluginManager {

    /**
     * These are checked in this order, and only the first one that is enabled gets reported.
     */
    private static final String[] PERMISSION_PLUGINS = {"LuckPerms", "PermissionsEx", "GroupManager"};

    public void checkPlaceholderAPI() {
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            sendConsoleMessage("&aPlaceholderAPI found, its placeholders are hooked.");
        } else {
            sendConsoleMessage("&ePlaceholderAPI not found, only the built-in placeholders will work.");
        }
    }

    public void checkPermissionPlugins() {
        for (String permissionPlugin : PERMISSION_PLUGINS) {
            if (Bukkit.getPluginManager().isPluginEnabled(permissionPlugin)) {
                sendConsoleMessage("&aPermission plugin found: &e" + permissionPlugin);
                return;
            }
        }
        sendConsoleMessage("&eNo permission plugin found, the default permissions apply.");
    }

    private void sendConsoleMessage(String message) {
        Bukkit.getConsoleSender().sendMessage(MessageUtils.getColoredMessage(Main.prefix + message));
    }
}
