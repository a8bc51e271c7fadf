// Stand-in for the Bukkit API: the entity types that the plugin spawns.
package org.bukkit.entity;

public enum EntityType {
    CREEPER
}
