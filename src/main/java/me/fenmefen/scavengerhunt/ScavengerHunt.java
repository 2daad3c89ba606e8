/*
 * Plugin entry point. On enable it checks the server version, then registers the chest listener
 * and the hunt command and writes the default config files. It then restores saved state from the
 * chest config: writeDetails makes sure a details section with active set to false exists, and
 * loadParticles starts a particle task again for every chest recorded under hidden_chests, so
 * saved chests glow again after a restart.
 */
package me.fenmefen.scavengerhunt;

import me.fenmefen.scavengerhunt.commands.HuntCMD;
import me.fenmefen.scavengerhunt.configs.ChestsConfig;
import me.fenmefen.scavengerhunt.listeners.ChestListener;
import me.fenmefen.scavengerhunt.nms.NMSManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ScavengerHunt extends JavaPlugin {
    
    @Override
    public void onEnable() {

        // Check server NMS version
        if(!NMSManager.validateNMS(this)) {
            // Returning here leaves the listener, the command and the config files unregistered
            // when the version check fails.
            return;
        }

        this.getLogger().info("Your server is running Bukkit version: " + NMSManager.getNMSVersion());
        
        // Listen for events
        ChestListener chestListener = new ChestListener(this);
        Bukkit.getServer().getPluginManager().registerEvents(chestListener, this);
        
        // Generate config files
        this.saveDefaultConfig();
        
        // Register commands from the HuntCMD class
        HuntCMD huntCommand = new HuntCMD(this);
        this.getCommand("hunt").setExecutor(huntCommand);
        
        // Registers custom configuration file
        ChestsConfig chestsConfig = new ChestsConfig(this);
        // The chest file must exist before writeDetails and loadParticles read from it.
        chestsConfig.saveDefaultConfig();

        // Write details such as active
        writeDetails();

        // Load particles if we have hidden blocks present in the config
        loadParticles();
        
    }
    
    /**
     * If a saved block is no longer a chest, its task cancels itself on its first run.
     */
    private void loadParticles() {
        ChestsConfig chestsConfig = new ChestsConfig(this);

        // A missing section and an empty one both mean there are no chests to restore.
        if(chestsConfig.getChestConfig().getConfigurationSection("hidden_chests") == null || chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getKeys(false).isEmpty()) {
            this.getLogger().info("No particles or chests to load.");
            return;
        }

        this.getLogger().info("Loading chests & particles...");

        // Loop through hidden chests and set the particles
        for (String key : chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getKeys(false)) {
            double x = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests." + key).getDouble("x");
            double y = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests." + key).getDouble("y");
            double z = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests." + key).getDouble("z");

            // Every chest is looked up in the single world stored under details.world.
            World world = Bukkit.getServer().getWorld(chestsConfig.getChestConfig().getConfigurationSection("details").getString("world"));

            // Initialize particles
            Location blockLoc = new Location(world, x, y, z);
            // Offset to the block centre, one block up. For example, a chest at (10, 64, -3) gives
            // particles at (10.5, 65, -2.5), the same offset Hunt uses when it places the chest.
            Location particleLoc = new Location(world, x, y, z).add(0.5, 1, 0.5);
            BukkitRunnable particles = new PlaceParticles(this, blockLoc, particleLoc);
            // The task starts at once and repeats every 15 ticks.
            particles.runTaskTimer(this, 0, 15);
        }
    }

    private void writeDetails() {
        ChestsConfig chestsConfig = new ChestsConfig(this);

        // Creates details only when it is absent, so an active flag saved by a running hunt
        // survives a restart.
        if(chestsConfig.getChestConfig().getConfigurationSection("details") == null) {
            ConfigurationSection details = chestsConfig.getChestConfig().createSection("details");
            details.createSection("active");
            details.set("active", false);
            chestsConfig.saveChestConfig();
        }
    }
}
