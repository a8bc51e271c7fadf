// Stand-in for the Bukkit API: the sounds that the plugin plays.
package org.bukkit;

public enum Sound {
    ENTITY_LIGHTNING_IMPACT,
    ENTITY_ITEM_BREAK
}
