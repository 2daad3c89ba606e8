/*
 * Repeating scheduler task that keeps spraying particles above one hidden chest while its block is
 * still a chest, and cancels itself once the block is anything else.
 */
package me.fenmefen.scavengerhunt;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

public class PlaceParticles extends BukkitRunnable {
    ScavengerHunt plugin;
    Location blockLoc;
    Location particleLoc;
    
    public PlaceParticles(ScavengerHunt plugin, Location blockLoc, Location particleLoc) {
        this.plugin       = plugin;
        this.blockLoc     = blockLoc;
        this.particleLoc  = particleLoc;
    }
    
    public void run() {
        if(blockLoc.getBlock().getType().equals(Material.CHEST)) {
            String effect = plugin.getConfig().getString("particle_effect").toUpperCase();
            // Spawns 20 particles spread 0.3 blocks on each axis, with the effect name read from
            // the particle_effect config key on every run.
            particleLoc.getWorld().spawnParticle(Particle.valueOf(effect), particleLoc, 20, 0.3, 0.3, 0.3);
        } else {
            cancel();
        }
    }
}
