// Stand-in for Bukkit's Particle: the effect of the shipped config.yml.
package org.bukkit;

public enum Particle {
    VILLAGER_HAPPY
}
