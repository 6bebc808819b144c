/*
 * Pairs a subcommand with a permission string, as an immutable record.
 */
package wp.jaina.commands.config;

public record SubCommandWrapper(SubCommand command, String permission) { }
