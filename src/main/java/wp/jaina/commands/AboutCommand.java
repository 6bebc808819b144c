/*
 * Subcommand that prints an about card to the sender and ignores args. It reads the name, version,
 * authors and soft dependencies from the plugin description and colours the version by release
 * type. Each line is centred, colour-translated and sent between two separator bars and blank
 * lines.
 */
package wp.jaina.commands;

import org.bukkit.command.CommandSender;

import wp.jaina.Main;
import wp.jaina.commands.config.SubCommand;
import wp.jaina.util.messages.CenteredMessage;
import wp.jaina.util.messages.MessageUtils;

public class AboutCommand implements SubCommand {

    private final Main plugin;

    public AboutCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String pluginName = plugin.getDescription().getName();
        String actualVersion = plugin.getDescription().getVersion();
        String pluginVersion;
        // -alpha is tested before -prerelease, so a version containing both gets the alpha colour
        // tag, and any other version gets the third.
        if (actualVersion.toLowerCase().contains("-alpha")) {
            pluginVersion = "#FE3532&l" + actualVersion;
        } else if (actualVersion.toLowerCase().contains("-prerelease")) {
            pluginVersion = "#FAEA22&l" + actualVersion;
        } else {
            pluginVersion = "#1CF7E7&l" + actualVersion;
        }
        // An empty author or soft-depend list joins to "", so its line shows only the label.
        String pluginAuthors = String.join(", ", plugin.getDescription().getAuthors());
        String pluginDepend = String.join(", ", plugin.getDescription().getSoftDepend());
        String title = "&8➤ &aAbout of #00ff00&l" + pluginName + "&a:";
        String version = "&8 ▪ &6Version: " + pluginVersion;
        String authors = "&8 ▪ &6Authors: &d" + pluginAuthors;
        String softdepend = "&8 ▪ &6Soft-Depended: &d" + pluginDepend;
        // &m strikes through the run of spaces, so it renders as a horizontal bar.
        String separator = "#1AFFA9&l&m                                   ";

        sender.sendMessage(" ");
        // Each line is centred first and colour-translated afterwards.
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(separator)));
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(title)));
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(version)));
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(authors)));
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(softdepend)));
        sender.sendMessage(MessageUtils.getColoredMessage(CenteredMessage.getCenteredMessage(separator)));
        sender.sendMessage(" ");
    }
}
