// Stand-in for Bukkit's BukkitRunnable: a task that the server runs as its ticks pass.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private JavaPlugin owner;
    private long nextRun;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.owner = plugin;
        this.period = period;
        this.nextRun = Bukkit.getServer().getCurrentTick() + delay;
        Bukkit.getServer().tasks.add(this);
    }

    public void cancel() {
        Bukkit.getServer().tasks.remove(this);
    }

    public JavaPlugin getOwner() {
        return owner;
    }

    /** Called by the server on each tick; runs the task when it is due. */
    public void tick(long currentTick) {
        if (currentTick >= nextRun) {
            nextRun = currentTick + period;
            run();
        }
    }
}
