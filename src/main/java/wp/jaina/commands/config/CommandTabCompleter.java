/*
 * Offers completions for the plugin's command only for its first argument: the fixed sub-command
 * names that start with what has been typed.
 */
package wp.jaina.commands.config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class CommandTabCompleter implements TabCompleter {

    private static final List<String> SUB_COMMANDS = List.of("help", "about", "reload");

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String @NotNull [] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subCommand : SUB_COMMANDS) {
                // The typed text is lowercased first, so "RE" matches "reload", and an empty first
                // argument matches all three names.
                if (subCommand.startsWith(args[0].toLowerCase())) {
                    completions.add(subCommand);
                }
            }
        }
        return completions;
    }
}
