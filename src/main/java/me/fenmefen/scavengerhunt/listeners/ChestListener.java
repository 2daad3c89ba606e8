/*
 * Detects when a player has emptied a hidden hunt chest and removes it. On every chest inventory
 * close it reloads chests.yml and matches the chest's coordinates against each entry under
 * hidden_chests. For a match with an empty first slot, it clears the chest, turns the block to
 * air, deletes the entry, shows the player a title and saves the file. When the last entry is
 * gone, it broadcasts the configured message and deactivates the hunt through Helper.
 */
package me.fenmefen.scavengerhunt.listeners;

import me.fenmefen.scavengerhunt.Helper;
import me.fenmefen.scavengerhunt.ScavengerHunt;
import me.fenmefen.scavengerhunt.configs.ChestsConfig;
import me.fenmefen.scavengerhunt.nms.NMSManager;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class ChestListener implements Listener {
    ScavengerHunt plugin;

    public ChestListener(ScavengerHunt plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryCloseEvent(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof Chest) {
            // A new instance per event means the hidden chest list is read fresh from disk each
            // time.
            ChestsConfig chestsConfig = new ChestsConfig(plugin);
            Helper helper = new Helper(plugin, (Player) e.getPlayer());
            if (chestsConfig.getChestConfig().getConfigurationSection("hidden_chests") != null) {
                for (String key : chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getKeys(false)) {
                    double x = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".x");
                    double y = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".y");
                    double z = chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getDouble(key + ".z");

                    // Coordinates are compared with exact double equality, so the stored x, y and
                    // z must equal the chest location's values precisely.
                    if ((e.getInventory().getLocation().getX() == x) && (e.getInventory().getLocation().getY() == y) && (e.getInventory().getLocation().getZ() == z)) {
                        ItemStack[] items = e.getInventory().getContents();

                        if (items.length != 0) {
                            // The hidden chest counts as found only once its first slot is emptied
                            if (items[0] != null) {
                                continue;
                            }


                            e.getInventory().clear();
                            e.getInventory().getLocation().getBlock().setType(Material.AIR);
                            // Setting the key to null deletes the entry in memory; it reaches disk
                            // only at saveChestConfig below.
                            chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").set(key, null);

                            String titleMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("title_message"));
                            // The timings 20, 40 and 20 go to fadeIn, stay and fadeOut.
                            NMSManager.sendTitle((Player) e.getPlayer(), titleMessage, 20, 40, 20);
                            chestsConfig.saveChestConfig();

                            String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix"));
                            String broadcastMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("broadcast_message"));

                            // Counts the entries left after this removal; zero means this was the
                            // last hidden chest, so the end is announced and the hunt deactivated.
                            if (chestsConfig.getChestConfig().getConfigurationSection("hidden_chests").getKeys(false).size() == 0) {
                                Bukkit.getServer().broadcastMessage(prefix + " " + broadcastMessage);
                                helper.deactivateHunt();
                            }
                        }
                    }
                }
            } else {
                plugin.getLogger().info("Cannot pass event InventoryCloseEvent, hidden chests do not exist.");
            }
        }
    }
}
