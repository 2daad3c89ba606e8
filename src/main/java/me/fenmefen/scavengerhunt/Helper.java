package me.fenmefen.scavengerhunt;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.fenmefen.scavengerhunt.configs.ChestsConfig;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Helper {
    ScavengerHunt plugin;
    Player p;
    
    public Helper(ScavengerHunt plugin, Player player) {
        this.plugin = plugin;
        this.p = player;
    }
    
    //Create random block for chest location
    public Block generateRandomBlock(int radius) {
        //Get world and player location
        World world = p.getWorld();
        // The chosen column lies in a square of side 2 * radius centred on the player, since each
        // axis gets its own sign.
        Location pLoc = p.getLocation();
        
        //Create 2 integer arrays (one for random 0/1 values and one for setting +/-)
        int[] randNums = new int[2];
        int[] multipliers = new int[2];
        
        //Loop through array of multipliers and set each one to 1 or -1
        for (int r = 0; r < randNums.length; r++) {
            // Rounding Math.random() gives 0 or 1 with about equal odds, which picks the sign for
            // that axis.
            randNums[r] = (int) Math.round(Math.random());
            if (randNums[r] == 0) {
                multipliers[r] = -1;
            } else {
                multipliers[r] = 1;
            }
        }
        
        //Calculate X and Z
        int randX = (int) (pLoc.getX() + (Math.random() * radius * multipliers[0]));
        int randZ = (int) (pLoc.getZ() + (Math.random() * radius * multipliers[1]));
        
        //Calculate Y
        int randY = world.getHighestBlockYAt(randX, randZ);
        
        //Create a new Location with the above coordinates
        Location loc = new Location(world, randX, randY, randZ);
        Block block = loc.getBlock();
        
        //Return the block for chest generation
        return block;
    }
    
    //Empty the chest
    public void emptyChest(Block block) {
        //Get chest inventory
        Chest chest = (Chest) block.getState();
        Inventory inv = chest.getInventory();
        inv.clear();
    }
    
    //Fill chests
    public void fillChests(Block[] blocks, int numChests) {
        //Get item list from config
        List<String> items = plugin.getConfig().getStringList("items");
        
        //Loop through and fill all the chests
        for(int i = 0; i < numChests; i++) {
            //Get chest inventory
            Chest chest = (Chest) blocks[i].getState();
            Inventory inv = chest.getInventory();
            
            //Randomly choose an item, set material and data for the ItemStack.
            String random = items.get(new Random().nextInt(items.size())).toUpperCase();
            String parts[] = random.split(":");
            String itemName = parts[0];
            ItemStack reward;
            // An entry with more than one colon skips the data branch and uses only the text
            // before the first colon.
            if(parts.length == 2) {
                short data = Short.parseShort(parts[1]);
                reward = new ItemStack(Material.valueOf(itemName), 1, data);
            } else {
                reward = new ItemStack(Material.valueOf(itemName), 1);
            }
            
            //Set the ItemStack meta data
            ItemMeta itemMeta = reward.getItemMeta();
            itemMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Treasure");
            itemMeta.setLore(Arrays.asList(ChatColor.BLUE + "A hidden treasure!"));
            reward.setItemMeta(itemMeta);
            
            //Place the ItemStack in the chest
            inv.addItem(reward);
            
            //Send coordinates to the player, so he knows where the chest was placed
            p.sendMessage(ChatColor.YELLOW + "Chest hidden at: " + "X: " + blocks[i].getLocation().getBlockX() + " Y: " + blocks[i].getLocation().getBlockY() + " Z: " + blocks[i].getLocation().getBlockZ());
        }
    }
    
    //Show /hunt help menu
    public void showHelp() {
        p.sendMessage(ChatColor.GOLD + "----------------------------\n" + ChatColor.GRAY + ChatColor.BOLD.toString() + "\nScavenger Hunt" + ChatColor.GOLD + "\n----------------------------\n" + ChatColor.YELLOW + "/hunt create <radius> <# of chests>" + ChatColor.GRAY + " - Create a new hunt\n" + ChatColor.YELLOW + "/hunt stop" + ChatColor.GRAY + " - Manually stop the active hunt");
    }
    
    /**
     * BlockFace.values() includes SELF, so the block itself is checked as well as its neighbours.
     * A chest or water on any of them rejects the spot.
     */
    public boolean validLocation(Block block) {
        for(BlockFace blockface: BlockFace.values()) {
            if(block.getRelative(blockface).getType().equals(Material.CHEST) || block.getRelative(blockface).getType().equals(Material.WATER) || block.getRelative(blockface).getType().equals(Material.STATIONARY_WATER)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Needs the "details" section, which writeDetails creates at enable. Without it this throws a
     * NullPointerException.
     */
    public void activateHunt() {
        ChestsConfig chestsConfig = new ChestsConfig(plugin);
        chestsConfig.getChestConfig().getConfigurationSection("details").set("active", true);
        chestsConfig.saveChestConfig();
    }
    
    public void deactivateHunt() {
        ChestsConfig chestsConfig = new ChestsConfig(plugin);
        chestsConfig.getChestConfig().getConfigurationSection("details").set("active", false);
        chestsConfig.saveChestConfig();
    }
}
