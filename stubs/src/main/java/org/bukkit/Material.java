// Stand-in for Bukkit's Material: the blocks of the world and the items of the shipped config.yml.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, WATER, STATIONARY_WATER, CHEST, DIAMOND, EMERALD, GOLD_INGOT, INK_SACK
}
