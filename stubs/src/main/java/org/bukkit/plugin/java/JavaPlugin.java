// Stand-in for the Bukkit API: a plugin's main class, with its server and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin implements CommandExecutor {
    private final Server server = Bukkit.getServer();
    private final File configFile = new File(server.getLoadingFolder(), "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    /** Loads config.yml on first use. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Unlike Bukkit, no defaults from the jar's config.yml.
        config = FileConfiguration.load(configFile);
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }
}
