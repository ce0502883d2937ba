// Stand-in for the Bukkit API's Material: a handful of item types.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, APPLE, BREAD, DIAMOND, IRON_INGOT, GOLD_INGOT;

    public boolean isAir() {
        return this == AIR;
    }
}
