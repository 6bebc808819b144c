/*
 * Subcommand that sends the help lines from MainConfigManager to the sender. It fills in the
 * %prefix%, %author% and %player% placeholders. Lines marked centered_message: have the marker
 * removed and are centred before colour translation.
 */
package wp.jaina.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import wp.jaina.Main;
import wp.jaina.commands.config.SubCommand;
import wp.jaina.config.MainConfigManager;
import wp.jaina.util.messages.CenteredMessage;
import wp.jaina.util.messages.MessageUtils;

public class HelpCommand implements SubCommand {

    private final Main plugin;

    public HelpCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        MainConfigManager configValues = plugin.getMainConfigManager();
        List<String> messagesHelp = configValues.getHelpCommand();

        String authors = String.join(", ", plugin.getDescription().getAuthors());
        // Senders that are not players, such as the console, are shown as "Console".
        String playerName = (sender instanceof Player) ? sender.getName() : "Console";

        // A null or empty help list sends nothing at all.
        if (messagesHelp == null || messagesHelp.isEmpty()) {
            return;
        }

        for (String m : messagesHelp) {
            // From the console, "centered_message:&aHi %player%" becomes "&aHi Console" before
            // centring.
            if (m.startsWith("centered_message:")) {
                String centeredText = m.substring("centered_message:".length());
                // %prefix% is replaced first, so any %author% or %player% inside the configured
                // prefix is filled in too.
                String text = centeredText
                        .replace("%prefix%", configValues.getPrefix())
                        .replace("%author%", authors)
                        .replace("%player%", playerName);
                String centeredMessage = CenteredMessage.getCenteredMessage(text);
                sender.sendMessage(MessageUtils.getColoredMessage(centeredMessage));

            } else {
                // Same substitutions as the centred branch, sent without centring.
                String formattedMessage = m
                        .replace("%prefix%", configValues.getPrefix())
                        .replace("%author%", authors)
                        .replace("%player%", playerName);
                sender.sendMessage(MessageUtils.getColoredMessage(formattedMessage));
            }
        }
    }
}
