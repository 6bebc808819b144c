// Stand-in for org.bukkit.plugin.PluginDescriptionFile (the Bukkit API is not served here): a
// plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml without checking it, where Bukkit rejects a file lacking name, version or main;
 * a missing version reads here as the string null.
 */
public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        this.yaml = new Yaml().load(stream);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) yaml.getOrDefault("authors", List.of());
    }

    @SuppressWarnings("unchecked")
    public List<String> getSoftDepend() {
        return (List<String>) yaml.getOrDefault("softdepend", List.of());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
    }

    // The default that plugin.yml gives a permission, or null when it does not declare it
    @SuppressWarnings("unchecked")
    public String getPermissionDefault(String name) {
        Map<String, Object> permission = ((Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Map.of())).get(name);
        return permission == null ? null : String.valueOf(permission.get("default"));
    }
}
