/*
 * Lazily binds to chests.yml in the plugin data folder, loading it on first access and copying the
 * bundled default resource there if the file is absent. Each instance loads its own configuration,
 * so separate instances do not see each other's unsaved changes.
 */
package me.fenmefen.scavengerhunt.configs;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.fenmefen.scavengerhunt.ScavengerHunt;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ChestsConfig {
    ScavengerHunt plugin;
    private FileConfiguration chestConfig;
    private File chests;

    public ChestsConfig(ScavengerHunt plugin){
        this.plugin = plugin;
    }

    public void saveDefaultConfig(){
        if(chests == null){
            chests = new File(plugin.getDataFolder(), "chests.yml");
            chestConfig = YamlConfiguration.loadConfiguration(chests);
        }

        if(!chests.exists()){
            plugin.saveResource("chests.yml", false);
        }
    }

    public FileConfiguration getChestConfig(){
        if(chestConfig == null){
            saveDefaultConfig();
        }

        return chestConfig;
    }

    public void saveChestConfig(){
        // Saving before anything was loaded does nothing, and write failures are logged rather
        // than thrown.
        if(chestConfig == null || chests == null){
            return;
        } else {
            try {
                getChestConfig().save(chests);
            } catch (IOException ex){
                plugin.getLogger().log(Level.SEVERE, "Could not save config to " + chests, ex);
            }
        }
    }
}
