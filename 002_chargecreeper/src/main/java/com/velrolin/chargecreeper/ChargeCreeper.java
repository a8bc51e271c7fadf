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
     * This holds the config object from construction time. After reloadConfig() it has to be
     * assigned again, or reads keep hitting the old values.
     */
    FileConfiguration config = getConfig();

    public void onEnable() {
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        System.out.println(color("============================"));
        System.out.println("ChargeCreeper V. 1.0");
        System.out.println("Author: ExampleDev");
        System.out.println("Enabling Plugin!");
        System.out.println("============================");
        setupConfig();
    }

    //So here we're setting the default options in the config
    public void setupConfig() {
        config.addDefault("Item.Item-Name", "&c&lCreeper Igniter");
        config.addDefault("Item.Damage-On-Use", 10);
        config.addDefault("Messages.Receive", "&7You have received a &c&lcreeper igniter!");
        List<String> lore = Arrays.asList(
                "&7Right click a creeper to make it &eempowered",
                "&7This will make the creeper &echarged" ,
                "&7and a larger &eblast radius" ,
                "&7Purhcase this @ &c&nstore.yourserver.example"
        );
        config.addDefault("Item.Item-Lore", lore);
        config.addDefault("Creeper-Nametag", "&e&lEmpowered Creeper");
        config.addDefault("Strike-Lightning-Effect", true);
        // This copies the defaults into the loaded config so saveConfig() writes them to the file.
        // Keys the file already has keep their values.
        config.options().copyDefaults(true);
        saveConfig();
    }

    public void onDisable(){
        System.out.println("============================");
        System.out.println("ChargeCreeper V. 1.0");
        System.out.println("Author: ExampleDev");
        System.out.println("Disabling Plugin!");
        System.out.println("============================");
    }
    @EventHandler
    public void onRightClick(PlayerInteractAtEntityEvent e){
        //So we're checking if the item we clicked with is, in fact, a flint and steel
        if(e.getPlayer().getItemInHand().getType() == Material.FLINT_AND_STEEL){
            //Building the igniter item so its name can be compared with the held item
            ItemStack item  = new ItemStack(Material.FLINT_AND_STEEL);
            ItemMeta itemMeta = item.getItemMeta();
            // The name is built from the current config on every click, so it always matches
            // whatever setupConfig or a reload left in place.
            itemMeta.setDisplayName(color(config.getString("Item.Item-Name")));
            List<String> colorLore = config.getStringList("Item.Item-Lore");
            itemMeta.setLore(color(colorLore));
            item.setItemMeta(itemMeta);
                //Here we're checking if the held item is the igniter and the right clicked entity is in fact a creeper,
                //if both are true, it's going to run our code
            if(item.getItemMeta().getDisplayName().equals(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())) {
                if (e.getRightClicked() instanceof Creeper) {
                    //Here we're cancelling the event so the FLINT AND STEEL isn't used up
                    e.setCancelled(true);
                    //Now, once we've figured out it's a creeper, we need to make it a creeper object
                    //Before continuing any further.
                    Creeper creeper = (Creeper) e.getRightClicked();
                    //So if the creeper isn't already powered, we are going to power it!

                    if (!creeper.isPowered()) {
                        //We're going to set the damage that's on the flint and steel by the config option
                        e.getPlayer().getItemInHand().setDurability((short) (e.getPlayer().getItemInHand().getDurability() + config.getInt("Item.Damage-On-Use")));
                        //We're cancelling the event so the Flint and steel isn't used up
                        e.setCancelled(true);
                        //Getting the creepers current location and then turning it into a location object
                        Location loc = creeper.getLocation();
                        //Removing the old creeper
                        creeper.remove();
                        //spawning a new creeper that's powered at that same location.
                        Creeper cCreeper = (Creeper)e.getPlayer().getWorld().spawnEntity(loc, EntityType.CREEPER);
                        // Only the newly spawned creeper is powered and named. The clicked one has
                        // already been removed.
                        cCreeper.setPowered(true);
                        //For the empowered nametag on the new creeper
                        cCreeper.setCustomNameVisible(true);
                        cCreeper.setCustomName(color(config.getString("Creeper-Nametag")));
                        //Gets the data the player was holding
                        ItemStack held = e.getPlayer().getItemInHand();
                        int slot = e.getPlayer().getInventory().getHeldItemSlot();
                        //Creates an air item
                        ItemStack air = new ItemStack(Material.AIR);
                        //Removes the item from the player
                        e.getPlayer().setItemInHand(air);
                        //And replaces the item in its slot inbetween 5/20s of a second
                        Bukkit.getScheduler().runTaskLater(this, () -> e.getPlayer().getInventory().setItem(slot, held), 5);
                        // strikeLightningEffect only shows the bolt. It does no damage, sets no
                        // fire and does not charge anything, so setPowered above does the real
                        // work.
                        if(config.getBoolean("Strike-Lightning-Effect")) {
                            cCreeper.getWorld().strikeLightningEffect(cCreeper.getLocation());
                            // Volume 2 and pitch .5 give a louder, lower thunder sound at the
                            // player's location.
                            e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ENTITY_LIGHTNING_IMPACT, 2, .5f);
                        }
                        //After ALL of that, let's check if the flint and steel needs to be removed and a sound needs to play
                        if(held.getDurability() >= held.getType().getMaxDurability()){
                    //The held item is put back later, so it is turned into air here
                    held.setType(Material.AIR);
                    ItemStack Air = new ItemStack(Material.AIR);
                    // The hand is emptied right away here, and the task scheduled above later puts
                    // back the now-AIR held item.
                    e.getPlayer().setItemInHand(Air);
                    //This only plays inside of this if statement so it only plays when the flint&steel breaks
                            e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ENTITY_ITEM_BREAK, 2, .5f);
                }
            }
                }
           }
        }
    }
    //Basic color code method
    public String color(String line){
        // Turns '&' codes into Minecraft colour codes, so "&c&lCreeper" shows as bold red
        // "Creeper".
        line = ChatColor.translateAlternateColorCodes('&', line);
        return line;
    }

    //Colors every line, needed for lore
    private List<String> color(List<String> lore){
        // This returns a new list in the same order. An empty lore list stays empty.
        return lore.stream().map(this::color).collect(Collectors.toList());
    }

    //Basic command logic here
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments, the menu adds a one-line description that the help page leaves out.
        if(args.length == 0){
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            sender.sendMessage(color("&9ChargeCreeper V. 1.0"));
            sender.sendMessage(color("&9Author: ExampleDev"));
            sender.sendMessage(color("&9Charge creepers by right clicking with a special flint & steel"));
            sender.sendMessage(color("&9/ChargeCreeper help - &7Pulls up this menu"));
            sender.sendMessage(color("&9/ChargeCreeper give <player> - &7Gives a player a creeper igniter"));
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            return true;
        }
        if(args[0].equalsIgnoreCase("help")){
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            sender.sendMessage(color("&9ChargeCreeper V. 1.0"));
            sender.sendMessage(color("&9Author: ExampleDev"));
            sender.sendMessage(color("&9/ChargeCreeper help - &7Pulls up this menu"));
            sender.sendMessage(color("&9/ChargeCreeper give <player> - &7Gives a player a creeper igniter"));
            sender.sendMessage(color("&9&m-----------------------------------------------------"));
            return true;
        }
        if(args[0].equalsIgnoreCase("reload")){
            if(sender.hasPermission("ChargeCreeper.reload")){
                //Sad trombone, config needs to be reloaded to allow the changes
                reloadConfig();
                //Need to set it as well again
                config = getConfig();
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &aConfig reloaded!"));
                return true;
            }
            // This is reached only when the permission check above failed, and it always ends the
            // command.
            if(!sender.hasPermission("ChargeCreeper.reload")){
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &cYou do not have permission!"));
                return true;
            }
        }
        // A bare "give" only prints a message here. With fewer than two args the block below is
        // skipped, and control reaches the final return.
        if(args.length < 2 && args[0].equalsIgnoreCase("give")){
            if (sender.hasPermission("ChargeCreeper.give")) {
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &cPlease include a player!"));
            }
            if(!sender.hasPermission("ChargeCreeper.give")){
                sender.sendMessage(color("&7[&9ChargeCreeper&7] &cYou do not have permission!"));
            }

        }
        // Only exactly two arguments can give an item. Three or more fall through silently.
        if(args.length == 2){
            if(args[0].equalsIgnoreCase("give")) {
                if (sender.hasPermission("ChargeCreeper.give")){
                    // This only finds players who are online. An unknown name ends the command
                    // with no message.
                    Player target = getServer().getPlayer(args[1]);
                    //The named player has to be online
                    if (target == null) {
                        return true;
                    }
                    // This must build the item exactly as onRightClick does, since a right click
                    // only accepts an item whose display name matches this one.
                    ItemStack item  = new ItemStack(Material.FLINT_AND_STEEL);
                    ItemMeta itemMeta = item.getItemMeta();
                    itemMeta.setDisplayName(color(config.getString("Item.Item-Name")));
                    List<String> colorLore = config.getStringList("Item.Item-Lore");
                    itemMeta.setLore(color(colorLore));
                    item.setItemMeta(itemMeta);
                    target.getInventory().addItem(item);
                    // The prefix is joined before colouring, so '&' codes in the config message
                    // are translated too.
                    target.sendMessage(color("&7[&9ChargeCreeper&7] " + config.getString("Messages.Receive")));
                return true;
                }
                return true;
            }
        }
            // Every path returns true, so Bukkit never prints the command's usage text, even for
            // unknown subcommands.
            return true;
    }
}
