// Stand-in for the Bukkit API: the item types that the plugin uses.
package org.bukkit;

public enum Material {
    AIR(0),
    FLINT_AND_STEEL(64);

    private final short maxDurability;

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
