// Stand-in for org.bukkit.configuration.file.YamlConfigurationOptions (the Bukkit API is not served here).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

    private final YamlConfiguration config;
    String header;

    YamlConfigurationOptions(YamlConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /**
     * Copies defaults immediately, whereas Bukkit only records the flag.
     */
    public YamlConfigurationOptions copyDefaults(boolean copy) {
        if (copy) {
            config.copyDefaults();
        }
        return this;
    }
}
