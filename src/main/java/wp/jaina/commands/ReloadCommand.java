/*
 * Reloads the main configuration as a subcommand, times only the reload call in milliseconds, and
 * sends the sender a prefixed, colored message with that duration.
 */
package wp.jaina.commands;

import org.bukkit.command.CommandSender;

import wp.jaina.Main;
import wp.jaina.commands.config.SubCommand;
import wp.jaina.util.messages.MessageUtils;

public class ReloadCommand implements SubCommand {

    private final Main plugin;

    public ReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        long startTime = System.currentTimeMillis();
        plugin.getMainConfigManager().reloadConfig();
        long endTime = System.currentTimeMillis();
        long reloadTime = endTime - startTime;

        // The message is read after the reload, so it comes from the newly loaded configuration.
        String reloadMessage = plugin.getMainConfigManager().getReloaded();

        // A null message or "none" in any case sends nothing.
        if (reloadMessage == null || reloadMessage.equalsIgnoreCase("none")) return;

        if (reloadMessage.isEmpty()) {
            reloadMessage = "&2 Success: &aThe configuration has been successfully reloaded. &8(&e%time%ms&8)";
        }

        // A 12 ms reload gives "(12ms)".
        reloadMessage = reloadMessage.replace("%time%", String.valueOf(reloadTime));

        sender.sendMessage(MessageUtils.getColoredMessage(plugin.getMainConfigManager().getPrefix() + reloadMessage));
    }
}
