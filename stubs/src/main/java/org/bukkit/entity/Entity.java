// Stand-in for the Bukkit API: an entity in the world, with its id.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final int id;
    private final EntityType type;
    private final World world;
    private final Location location;

    public Entity(int id, EntityType type, World world, Location location) {
        this.id = id;
        this.type = type;
        this.world = world;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Gives the stored object; Bukkit's getLocation gives a new Location each call.
     */
    public Location getLocation() {
        return location;
    }

    public void remove() {
        world.getEntities().remove(this);
    }
}
