// Stand-in for a Minecraft server behind the Bukkit API, which no registry here serves. It holds the
// players, plug-ins, commands and ticks, and prints one line for each thing a server would show.
// Its main() is the runner: it loads the plug-in jar named first, counts the other names as plug-ins
// that are present, reads what happens from standard input (see handle) and disables the plug-in at
// the end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    public final File root;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>(); // everyone who has joined
    final Map<String, Player> online = new LinkedHashMap<>();
    final World world = new World("world");
    final Logger logger = Logger.getAnonymousLogger();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final PluginManager pluginManager;
    final BukkitScheduler scheduler = new Scheduler();
    private final PrintStream out;
    private final List<Task> tasks = new ArrayList<>();
    long tick;

    public Server(File root, PrintStream out, String... presentPlugins) {
        this.root = root;
        this.out = out;
        this.pluginManager = new PluginManager(this, Arrays.asList(presentPlugins));
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out, Arrays.copyOfRange(args, 1, args.length));
        server.start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.print("> " + line);
            try {
                server.handle(line);
            } catch (Exception e) {
                server.print("[SEVERE] " + e);
            }
        }
        server.stop();
        System.exit(0);
    }

    public void start(File pluginFile) throws Exception {
        pluginManager.enablePlugin(pluginManager.loadPlugin(pluginFile));
        runDueTasks();
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    // One line of input:
    //   join NAME [op]        a player joins (as an op)
    //   quit NAME             a player leaves
    //   chat NAME TEXT        a player chats; a TEXT starting with / is a command
    //   chat console TEXT     the console runs a command
    //   tab NAME TEXT         the completions of a command line being typed
    //   grant NAME NODE       gives a player who has joined a permission
    //   wait TICKS            lets time pass (20 ticks a second)
    //   papi ID VALUE         PlaceholderAPI replaces %ID% with VALUE
    public void handle(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> quit(online.get(words[1]));
            case "chat" -> {
                if (words[1].equals("console")) {
                    dispatchCommand(console, words[2].replaceFirst("^/", ""));
                } else {
                    online.get(words[1]).chat(words[2]);
                }
            }
            case "tab" -> {
                String[] typed = words[2].split(" ", -1);
                CommandSender sender = words[1].equals("console") ? console : online.get(words[1]);
                print("[tab " + words[1] + "] " + commands.get(typed[0].toLowerCase())
                        .tabComplete(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            }
            case "grant" -> players.get(words[1]).grants.add(words[2]);
            case "wait" -> {
                for (long i = Long.parseLong(words[1]); i > 0; i--) {
                    tick++;
                    runDueTasks();
                }
            }
            case "papi" -> PlaceholderAPI.VALUES.put(words[1], words[2]);
            case "" -> {
            }
            default -> print("[SEVERE] Unknown input: " + line);
        }
        runDueTasks();
    }

    private void join(String name, boolean op) {
        Player player = players.get(name);
        if (player == null) {
            player = new Player(name);
            players.put(name, player);
        } else {
            ((OfflinePlayer) player).playedBefore = true;
        }
        player.op = op;
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player.getName());
        broadcast(event.getQuitMessage());
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            print("[broadcast] " + message);
        }
    }

    public void print(String line) {
        out.println(line);
    }

    public String getName() {
        return "Stand-in";
    }

    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    public int getMaxPlayers() {
        return 20;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Runs a plug-in's command, or shows the command as handed to the server
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            print("[command " + sender.getName() + "] " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void runDueTasks() {
        for (Task task; (task = tasks.stream().filter(t -> t.due <= tick).min(Comparator.comparingLong(t -> t.due)).orElse(null)) != null; ) {
            if (task.period > 0) {
                task.due += task.period;
            } else {
                tasks.remove(task);
            }
            task.runnable.run();
        }
    }

    private static final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    // Tasks run on the main thread when their tick comes, asynchronous ones too
    private final class Scheduler implements BukkitScheduler {
        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            return runTaskLater(plugin, task, 0);
        }

        @Override
        public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
            return runTaskTimerAsynchronously(plugin, task, delay, 0);
        }

        @Override
        public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
            Task scheduled = new Task(plugin, task, tick + delay, period);
            tasks.add(scheduled);
            return scheduled;
        }

        @Override
        public void cancelTasks(Plugin plugin) {
            tasks.removeIf(task -> task.plugin == plugin);
        }
    }
}
