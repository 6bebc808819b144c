/*
 * Contract for one subcommand: run it for a sender with its arguments.
 */
package wp.jaina.commands.config;

import org.bukkit.command.CommandSender;

public interface SubCommand {

    void execute(CommandSender sender, String[] args);
}
