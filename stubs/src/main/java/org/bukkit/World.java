// Stand-in for the Bukkit API: the one world, its entities, and effects printed on the console.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    private int lastEntityId;

    public Location getSpawnLocation() {
        return new Location(0, 64, 0);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** Only creepers exist in this stand-in. */
    public Entity spawnEntity(Location location, EntityType type) {
        // The type is ignored. Bukkit spawns the type asked for.
        Creeper creeper = new Creeper(++lastEntityId, this, location);
        entities.add(creeper);
        return creeper;
    }

    public void strikeLightningEffect(Location location) {
        System.out.println("Lightning effect at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("Sound " + sound + " at " + location + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
