package me.fenmefen.scavengerhunt;

import me.fenmefen.scavengerhunt.configs.ChestsConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Hunt {
    ScavengerHunt plugin;
    Player p;
    
    public Hunt(ScavengerHunt plugin, Player player) {
        this.plugin = plugin;
        this.p = player;
    }

    /**
     * Always returns true, including on every error path.
     */
    public boolean createHunt(int radius, int numChests) {
        //Load config
        ChestsConfig chestsConfig = new ChestsConfig(plugin);

        //Create helper object
        Helper helper = new Helper(plugin, p);

        //Error, hunt is already active! Return
        if(activeHunt()) {
            p.sendMessage(ChatColor.RED + "Error: there is already an active hunt. Use /hunt stop");
            return true;
        }

        //generate a block with x and z within the new range
        Block[] blocks = new Block[numChests];
        // Rejected spots are counted across the whole hunt, not per chest, so 1000 rejections in
        // total abort creation.
        int count = 0;
        for(int j = 0; j < numChests; j++) {
            blocks[j] = helper.generateRandomBlock(radius);

            if(!helper.validLocation(blocks[j])) {

                count++;

                if (count == 1000) {
                    // Chests already placed are turned back to air and their entries removed before giving up.
                    for (int k = 0; k < numChests; k++) {
                        if (blocks[k] != null) {
                            blocks[k].setType(Material.AIR);// remove chests that are already placed
                            chestsConfig.getChestConfig().set("hidden_chests." + k, null);
                        }
                    }
                    chestsConfig.saveChestConfig();
                    p.sendMessage(ChatColor.RED + "Error: failed to hide all chests, make sure you move away from\nlava and/or water.");
                    return true;
                }

                //try again
                j--;

            } else {

                // Create section for world
                chestsConfig.getChestConfig().getConfigurationSection("details").createSection("world");
                // Set world name
                chestsConfig.getChestConfig().getConfigurationSection("details").set("world", blocks[j].getWorld().getName());

                //Create a section for the current chest
                ConfigurationSection hiddenChest = chestsConfig.getChestConfig().createSection("hidden_chests." + j);
                //Create a section specifically for X, and write the value to it
                hiddenChest.createSection("x");
                hiddenChest.set("x", blocks[j].getLocation().getX());
                //Create a section specifically for Y, and write the value to it
                hiddenChest.createSection("y");
                hiddenChest.set("y", blocks[j].getLocation().getY());
                //Create a section specifically for Z, and write the value to it
                hiddenChest.createSection("z");
                hiddenChest.set("z", blocks[j].getLocation().getZ());
                //Save config
                chestsConfig.saveChestConfig();
                //Set block type of block to a chest, which will be filled afterwards.
                blocks[j].setType(Material.CHEST);

                //Initialize particles
                Location blockLoc    = blocks[j].getLocation();
                // Centred on the chest's top face so the particles show above it.
                Location particleLoc = blocks[j].getLocation().add(0.5, 1, 0.5);
                BukkitRunnable particles = new PlaceParticles(plugin, blockLoc, particleLoc);
                // Runs every 15 ticks from now and cancels itself once the block stops being a
                // chest.
                particles.runTaskTimer(plugin, 0, 15);
            }
        } //{END FOR LOOP} (placing and creating chests)

        //Fill the chests with items
        helper.fillChests(blocks, numChests);
        helper.activateHunt();

        p.sendMessage(ChatColor.GREEN + "All chests hidden successfully.");
        return true;
    }
    
    public void stopHunt() {
        
        //Load config
        ChestsConfig chestsConfig = new ChestsConfig(plugin);
        
        //Create helper object
        Helper helper = new Helper(plugin, p);
        
        if(activeHunt()) {   
            //Create a world object from the world the chests were hidden in
            World world = Bukkit.getServer().getWorld(chestsConfig.getChestConfig().getConfigurationSection("details").getString("world"));
            
            //Loop through and empty the current hunt, if one exists
            for(String key : chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getKeys(false)) {
                double x = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".x");
                double y = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".y");
                double z = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".z");
                Location loc = new Location(world, x, y, z);
                Block block = loc.getBlock();
                // The inventory is cleared before the block becomes air so no items remain.
                helper.emptyChest(block);
                block.setType(Material.AIR);
                // Each entry is removed and saved as it goes, so a partial stop is persisted.
                chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").set(key, null);
                chestsConfig.saveChestConfig();
            }
            
            p.sendMessage(ChatColor.GREEN + "Hunt has been manually ended.");
            helper.deactivateHunt();
        } else {
            p.sendMessage(ChatColor.RED + "Error: a hunt is not active.");
        }
    }
    
    public boolean activeHunt() {
        ChestsConfig chestsConfig = new ChestsConfig(plugin);
        // Reads false when "active" is missing, but throws if "details" itself is missing.
        return chestsConfig.getChestConfig().getConfigurationSection("details").getBoolean("active");
    }
}
