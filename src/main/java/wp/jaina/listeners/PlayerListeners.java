/*
 * Listens for players joining and leaving and passes each event to handler objects that the
 * constructor builds once. A join runs the message, sound, title, command and firework handlers in
 * that order, and then, for operators, sends a notice about a newer version. A quit runs only the
 * message, sound and command handlers, in that order.
 */
package wp.jaina.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import wp.jaina.Main;
import wp.jaina.listeners.events.CommandHandler;
import wp.jaina.listeners.events.FireworkHandler;
import wp.jaina.listeners.events.MessageHandler;
import wp.jaina.listeners.events.SoundHandler;
import wp.jaina.listeners.events.TitleHandler;
import wp.jaina.util.messages.MessageUtils;

public class PlayerListeners implements Listener {

    private final Main plugin;
    private final MessageHandler messageHandler;
    private final SoundHandler soundHandler;
    private final TitleHandler titleHandler;
    private final CommandHandler commandHandler;
    private final FireworkHandler fireworkHandler;

    public PlayerListeners(Main plugin) {
        this.plugin = plugin;
        this.messageHandler = new MessageHandler(plugin);
        this.soundHandler = new SoundHandler(plugin);
        this.titleHandler = new TitleHandler(plugin);
        this.commandHandler = new CommandHandler(plugin);
        this.fireworkHandler = new FireworkHandler(plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        messageHandler.handleJoinMessage(event, player);
        soundHandler.handleJoinSound(player);
        titleHandler.handleTitle(player);
        commandHandler.handleJoinCommands(player);
        fireworkHandler.handleFirework(player);

        // Tell ops that a newer version is out
        if (player.isOp() && !plugin.isUpdated()) {
            player.sendMessage(MessageUtils.getColoredMessage(Main.prefix + "&eA new version is available: &6" + plugin.getNewVersion()));
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        messageHandler.handleQuitMessage(event, player);
        soundHandler.handleQuitSound(player);
        commandHandler.handleQuitCommands(player);
    }
}
