// Stand-in for org.bukkit.plugin.PluginManager (the Bukkit API is not served here): loads a plug-in
// jar the way a server does, enables and disables it, and hands events to its listeners. Names given
// as present count as enabled plug-ins.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads, enables and feeds events to plug-ins with fewer rules than Bukkit: registerEvents ignores
 * its plugin argument, callEvent skips priorities and cancellation and rethrows a handler's
 * exception where Bukkit logs it and goes on, and names in present count as enabled without being
 * loaded.
 */
public class PluginManager {

    private final Server server;
    private final Collection<String> present;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public PluginManager(Server server, Collection<String> present) {
        this.server = server;
        this.present = present;
    }

    // A jar or a folder holding plugin.yml and the classes; data folder plugins/<name>/
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(server.root, "plugins/" + description.getName()), loader);
        description.getCommands().keySet().forEach(name -> server.commands.put(name, new PluginCommand(name)));
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugins() {
        plugins.forEach(plugin -> plugin.setEnabled(false));
    }

    public boolean isPluginEnabled(String name) {
        return present.contains(name) || plugins.stream().anyMatch(p -> p.isEnabled() && p.getDescription().getName().equals(name));
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    // Calls each @EventHandler method that takes this kind of event
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public String permissionDefault(String name) {
        return plugins.stream().map(p -> p.getDescription().getPermissionDefault(name)).filter(Objects::nonNull).findFirst().orElse("op");
    }
}
