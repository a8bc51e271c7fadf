/*
 * A Bukkit plugin that turns a named flint and steel into a tool for charging creepers, and adds a
 * command to hand that tool out or reload settings. The config is filled with defaults when the
 * plugin is enabled. The right-click listener and the give command build the item the same way
 * from the shared config field, so a held item counts as the tool only while its display name
 * matches the configured name. After a reload, both paths read the new values through that field.
 */
package com.velrolin.chargecreeper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ChargeCreeper extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Shared by the listener and the command handler; it is reassigned after a reload so later
     * lookups see the reloaded values.
     */
    FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        // The plugin is its own listener, so onRightClick only receives events after this
        // registration.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        System.out.println("============================");
        System.out.println("ChargeCreeper V. 1.0");
        System.out.println("Author: ExampleDev");
        System.out.println("Enabling Plugin!");
        System.out.println("============================");
        setupConfig();

    }

    /**
     * Declares every setting with a default value, then writes any missing keys to the config
     * file.
     */
    public void setupConfig() {

        config.addDefault("Item.Item-Name", "&c&lCreeper Igniter");
        config.addDefault("Item.Damage-On-Use", 10);
        config.addDefault("Messages.Receive", "&7You have received a &c&lcreeper igniter!");
        List<String> lore = Arrays.asList("&7Right click a creeper to make it &eempowered",
                "&7This will make the creeper &echarged","&7and a larger &eblast radius", "&7Purhcase this @ &c&nstore.yourserver.example");
        config.addDefault("Item.Item-Lore", lore);
        config.addDefault("Creeper-Nametag", "&e&lEmpowered Creeper");
        config.addDefault("Strike-Lightning-Effect", true);
        config.addDefault("Use-Permission-To-Charge", false);
        config.addDefault("No-Permission-To-Use", "&cYou do not have permission to use this item!");
        config.addDefault("Item.Knockback", true);
        config.addDefault("Item.Knockback-Level", 3);
        // With copyDefaults on, saving fills in absent keys and keeps values the server owner has
        // already changed.
        config.options().copyDefaults(true);
        this.saveConfig();

    }

    @Override
    public void onDisable() {
        System.out.println("============================");
        System.out.println("ChargeCreeper V. 1.0");
        System.out.println("Author: ExampleDev");
        System.out.println("Disabling Plugin!");
        System.out.println("============================");

    }

   @EventHandler
    public void onRightClick(PlayerInteractAtEntityEvent e) {
        // Ordinary flint and steel passes this first check; the display-name comparison below is
        // what separates the special item.
        if (e.getPlayer().getItemInHand().getType() == Material.FLINT_AND_STEEL) {
            // A reference item is built from the current config so the comparison uses the
            // configured name with colour codes translated.
            ItemStack item = new ItemStack(Material.FLINT_AND_STEEL);
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(color(config.getString("Item.Item-Name")));
            itemMeta.setLore(color(config.getStringList("Item.Item-Lore")));
            item.setItemMeta(itemMeta);
            if (item.getItemMeta().getDisplayName().equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())) {
                if (e.getRightClicked() instanceof Creeper) {
                    // Cancelling here stops the normal flint and steel interaction on any creeper
                    // hit with the tool, even one that is already powered.
                    e.setCancelled(true);
                    Creeper creeper = (Creeper) e.getRightClicked();
                    // Already powered creepers are left as they are and cost no durability.
                    if (creeper.isPowered()) {
                        // Do nothing
                    } else {
                        // The permission node is checked only when the config turns it on, so by
                        // default any player holding the tool can charge.
                        if (config.getBoolean("Use-Permission-To-Charge")) {
                            if (!e.getPlayer().hasPermission("ChargeCreeper.Charge")) {
                                e.getPlayer().sendMessage(color("&7[&9ChargeCreeper&7] " + config.getString("No-Permission-To-Use")));
                                return;
                            }
                        }
                        // Damage accumulates on the held stack. With Damage-On-Use at 10 and flint
                        // and steel's maximum durability of 64, durability reaches 60 after six
                        // uses; the seventh use sets it to 70, and the item is not returned.
                        e.getPlayer().getItemInHand().setDurability((short) (e.getPlayer().getItemInHand().getDurability()+
                                config.getInt("Item.Damage-On-Use")));
                        e.setCancelled(true);
                        Location loc = creeper.getLocation();
                        // The clicked creeper is removed and a new powered one is spawned at the
                        // same location.
                        creeper.remove();
                        Creeper cCreeper = (Creeper) e.getPlayer().getWorld().spawnEntity(loc, EntityType.CREEPER);
                        cCreeper.setPowered(true);
                        cCreeper.setCustomNameVisible(true);
                        cCreeper.setCustomName(color(config.getString("Creeper-Nametag")));
                        ItemStack held = e.getPlayer().getItemInHand();
                        // The slot index is saved now so the delayed task returns the item to the
                        // slot it was taken from, even if the player switches slots in the
                        // meantime.
                        int slot = e.getPlayer().getInventory().getHeldItemSlot();
                        // Empty the hand and give the item back to its slot a few ticks later, unless it broke
                        e.getPlayer().setItemInHand(new ItemStack(Material.AIR));
                        // Runs 5 ticks later and puts the held stack back only if its durability
                        // is still below the maximum, so a worn-out tool is not returned.
                        Bukkit.getScheduler().runTaskLater(this, () -> {
                            if (held.getDurability() < held.getType().getMaxDurability()) {
                                e.getPlayer().getInventory().setItem(slot, held);
                            }
                        }, 5);
                        // The lightning is only a visual effect, and the impact sound plays at the
                        // player's position.
                        if (config.getBoolean("Strike-Lightning-Effect")) {
                            cCreeper.getWorld().strikeLightningEffect(cCreeper.getLocation());
                            e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ENTITY_LIGHTNING_IMPACT, 2, 0.5f);
                        }
                        // Uses the same durability limit as the delayed task. When the tool is
                        // used up, the break sound plays and the hand is emptied.
                        if (held.getDurability() >= held.getType().getMaxDurability()) {
                            e.getPlayer().setItemInHand(new ItemStack(Material.AIR));
                            e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 2, 0.5f);
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Translates '&' colour codes into Minecraft formatting codes.
     */
    public String color(String line) {
        return ChatColor.translateAlternateColorCodes('&', line);
    }

    /**
     * Applies the same translation to every lore line and returns a new list.
     */
    private List<String> color(List<String> lore) {
        return lore.stream()
                .map(this::color)
                .collect(Collectors.toList());
    }

    /**
     * The result is true on every path, so the server never prints the command's usage text; each
     * branch sends its own reply or nothing.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // With no arguments the help menu is shown, which is the same output as the help
        // subcommand.
        if (args.length == 0) {
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            sender.sendMessage(color("&9ChargeCreeper V. 1.0"));
            sender.sendMessage(color("&9Author: ExampleDev"));
            sender.sendMessage(color("&9Charge creepers by right clicking with a special flint & steel"));
            sender.sendMessage(color("&9/ChargeCreeper help - &7Pulls up this menu"));
            sender.sendMessage(color("&9/ChargeCreeper give <player> - &7Gives a player a creeper igniter"));
            sender.sendMessage(color("&9/ChargeCreeper reload - &7Reloads plugin"));
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            return true;
        }

        if (args[0].equalsIgnoreCase("help")) {
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            sender.sendMessage(color("&9ChargeCreeper V. 1.0"));
            sender.sendMessage(color("&9Author: ExampleDev"));
            sender.sendMessage(color("&9Charge creepers by right clicking with a special flint & steel"));
            sender.sendMessage(color("&9/ChargeCreeper help - &7Pulls up this menu"));
            sender.sendMessage(color("&9/ChargeCreeper give <player> - &7Gives a player a creeper igniter"));
            sender.sendMessage(color("&9/ChargeCreeper reload - &7Reloads plugin"));
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            return true;
        } 

        // Subcommand names are matched without regard to case.
        if (args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("ChargeCreeper.reload")) {
                reloadConfig();
                // Assigned again after reloadConfig so the shared field refers to the reloaded
                // configuration.
                config = getConfig();
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &aConfig reloaded!"));
                return true;
            } else if (!sender.hasPermission("ChargeCreeper.reload")) {
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &cYou do not have permission!"));
                return true;
            }
        }

        // A bare give with no player name gets a prompt or a permission error. It then falls
        // through to the final return.
        if (args.length < 2) {
            if (args[0].equalsIgnoreCase("give")) {
                if (sender.hasPermission("ChargeCreeper.give")) {
                    sender.sendMessage(color("&7[&9ChargeCreeper&7] &cPlease include a player!"));
                }
                if (!sender.hasPermission("ChargeCreeper.give")) {
                    sender.sendMessage(color("&7[&9ChargeCreeper&7] &cYou do not have permission!"));
                }
            }
        }

        // Only give with exactly one player name hands out an item. Other two-argument inputs, and
        // any input with three or more arguments, return without a message.
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("give")) {
                if (sender.hasPermission("ChargeCreeper.give")) {
                    ItemStack item = new ItemStack(Material.FLINT_AND_STEEL);
                    ItemMeta itemMeta = item.getItemMeta();
                    itemMeta.setDisplayName(color(config.getString("Item.Item-Name")));
                    itemMeta.setLore(color(config.getStringList("Item.Item-Lore")));

                    config.getStringList("Item.Enchants");
                    // Silk Touch is added at level 10, ignoring the normal level limit, so the
                    // item looks enchanted.
                    itemMeta.addEnchant(Enchantment.SILK_TOUCH, 10, true);

                    // Knockback is optional, and its level comes from Item.Knockback-Level, which
                    // defaults to 3.
                    if (config.getBoolean("Item.Knockback")) {
                        itemMeta.addEnchant(Enchantment.KNOCKBACK, config.getInt("Item.Knockback-Level"), true);
                    }
                    item.setItemMeta(itemMeta);
                    // The player is looked up by the given name among players who are online, and
                    // null means no match.
                    Player target = getServer().getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(color("&7[&9ChargeCreeper&7] &cPlayer not found!"));
                        return true;
                    }
                    // The name and lore match what onRightClick checks, so the given item works as
                    // the tool under the current config.
                    target.getInventory().addItem(item);
                    target.sendMessage(color("&7[&9ChargeCreeper&7] " + config.getString("Messages.Receive")));
                    return true;
                }
                return true;
            }
            return true;
        }

        // Reached by a bare give or by any subcommand with one argument that is not recognised.
        return true;
    }
}
