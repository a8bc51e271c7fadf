// Stand-in for the Bukkit API: a creeper, powered or not, with an optional name tag.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Creeper extends Entity {
    private boolean powered;
    private String customName;
    private boolean customNameVisible;

    public Creeper(int id, World world, Location location) {
        super(id, EntityType.CREEPER, world, location);
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
