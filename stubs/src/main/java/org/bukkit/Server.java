// Stand-in for a Minecraft server running Bukkit: loads plugins/*.jar, then takes commands from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private File loadingFolder;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Started in the server's folder: loads plugins/*.jar, then reads one command a line until stop. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                server.load(jar);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Exact, case-sensitive name only; Bukkit's getPlayer also matches a case-insensitive name
     * prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    /** The data folder of the plugin whose main class is being created. */
    public File getLoadingFolder() {
        return loadingFolder;
    }

    /** Loads a plugin jar, or a folder of classes, as its plugin.yml describes, and enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        loadingFolder = new File(folder, "plugins/" + description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object name : ((Map<?, ?>) declared).keySet()) {
                commands.put(name.toString().toLowerCase(), plugin);
            }
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Runs one console line, whose commands may be split by ';', then lets 20 ticks pass. */
    public void console(String line) {
        for (String command : line.split(";")) {
            run(command.trim().split("\\s+"));
        }
        for (int i = 0; i < 20; i++) {
            scheduler.tick();
        }
    }

    private void run(String[] words) {
        try {
            switch (words[0]) {
                case "join":
                    players.put(words[1], new Player(words[1], world));
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "spawn":
                    System.out.println("Spawned creeper " + world.spawnEntity(new Location(2, 64, 0), EntityType.CREEPER).getEntityId());
                    break;
                case "slot":
                    player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                    break;
                case "click":
                    pluginManager.callEvent(new PlayerInteractAtEntityEvent(player(words[1]), entity(words[2])));
                    break;
                case "entities":
                    for (Entity entity : world.getEntities()) {
                        Creeper creeper = (Creeper) entity;
                        System.out.println(creeper.getEntityId() + " " + creeper.getType() + " powered=" + creeper.isPowered()
                                + " name=" + creeper.getCustomName());
                    }
                    break;
                case "inv":
                    for (ItemStack item : player(words[1]).getInventory().getContents()) {
                        if (item != null && item.getType() != Material.AIR) {
                            ItemMeta meta = item.getItemMeta();
                            System.out.println(item.getType() + " durability=" + item.getDurability() + " name=" + meta.getDisplayName()
                                    + " lore=" + meta.getLore() + " enchants=" + meta.getEnchants());
                        }
                    }
                    break;
                case "as":
                    dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
                    break;
                default:
                    dispatch(console, words);
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e.getMessage());
        }
    }

    /** Disables every plugin. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            // Disables in load order, whereas Bukkit disables plugins in reverse load order.
            plugin.onDisable();
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command");
        } else {
            // The boolean onCommand returns is dropped; Bukkit sends the command's usage text from
            // plugin.yml when it is false.
            plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name);
        }
        return player;
    }

    private Entity entity(String id) {
        for (Entity entity : world.getEntities()) {
            if (String.valueOf(entity.getEntityId()).equals(id)) {
                return entity;
            }
        }
        throw new IllegalArgumentException("no entity with id " + id);
    }
}
