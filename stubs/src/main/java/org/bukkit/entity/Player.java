// Stand-in for the Bukkit API: a player, standing at the world's spawn.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, World world) {
        super(name, false);
        this.world = world;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Always the world spawn, where Bukkit gives the player's current position.
     */
    public Location getLocation() {
        return world.getSpawnLocation();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }
}
