// Stand-in for the Bukkit API: the enchantments that the plugin uses.
package org.bukkit.enchantments;

public enum Enchantment {
    SILK_TOUCH,
    KNOCKBACK
}
