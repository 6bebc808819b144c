/*
 * Routes the plugin's root command to subcommands held in a map keyed by lowercase name, each
 * paired with the permission it needs. The constructor fills the map before any dispatch. A sender
 * passes when the permission is null, is held, or the sender is op; otherwise the configured
 * no-permission text is sent, and unknown names get the configured not-found text.
 */
package wp.jaina.commands.config;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import wp.jaina.Main;
import wp.jaina.commands.AboutCommand;
import wp.jaina.commands.HelpCommand;
import wp.jaina.commands.ReloadCommand;
import wp.jaina.util.messages.MessageUtils;

public class MainCommand implements CommandExecutor {

    private final Main plugin;
    private final Map<String, SubCommandWrapper> subCommands = new HashMap<>();

    public MainCommand(Main plugin) {
        this.plugin = plugin;
        registerSubCommands();
    }

    private void registerSubCommands() {
        registerSubCommand("help", new HelpCommand(plugin), "welcomerplus.commands.help");
        registerSubCommand("about", new AboutCommand(plugin), "welcomerplus.commands.about");
        registerSubCommand("reload", new ReloadCommand(plugin), "welcomerplus.admin.reload");
    }

    private void registerSubCommand(@NotNull String name, SubCommand command, String permission) {
        // Lowercase keys let the lowercased first argument match in any case; registering the same
        // name again replaces the earlier entry.
        subCommands.put(name.toLowerCase(), new SubCommandWrapper(command, permission));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {

        // No arguments or "help" both go to help, so help may receive an empty array.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            SubCommandWrapper helpCommandWrapper = subCommands.get("help");

            // If help is not registered, nothing is sent and the command still counts as handled.
            if (helpCommandWrapper != null) {
                if (helpCommandWrapper.permission() == null || sender.hasPermission(helpCommandWrapper.permission()) || sender.isOp()) {
                    helpCommandWrapper.command().execute(sender, args);
                } else {
                    sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + plugin.getMainConfigManager().getNoPerms()));
                }
            }
            return true;
        }

        SubCommandWrapper subCommandWrapper = subCommands.get(args[0].toLowerCase());
        if (subCommandWrapper != null) {
            if (subCommandWrapper.permission() == null || sender.hasPermission(subCommandWrapper.permission()) || sender.isOp()) {
                // The whole array is passed on, so args[0] is still the subcommand name.
                subCommandWrapper.command().execute(sender, args);
            } else {
                sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + plugin.getMainConfigManager().getNoPerms()));
            }
            return true;
        }

        sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + plugin.getMainConfigManager().getArgsNotFound()));
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
