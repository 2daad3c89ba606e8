// Stand-in for a Bukkit world; not the real one. Flat: stone up to y 62, grass at y 63, air above; blocks keep
// what is set, and each chest block its inventory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;

public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<String, Inventory> inventories = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getTypeAt(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), y < 63 ? Material.STONE : y == 63 ? Material.GRASS : Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        if (type != Material.CHEST) {
            inventories.remove(key(x, y, z));
        }
    }

    public Inventory getInventoryAt(Block block) {
        return inventories.computeIfAbsent(key(block.getX(), block.getY(), block.getZ()), key -> new Inventory(block));
    }

    private static String key(int x, int y, int z) {
        return x + " " + y + " " + z;
    }

    /** The first air block above the top block of the column, as on 1.9 to 1.11. */
    public int getHighestBlockYAt(int x, int z) {
        int y = 255;
        while (y > 0 && getTypeAt(x, y, z) == Material.AIR) {
            y--;
        }
        return y + 1;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        Bukkit.getServer().print("[particle] " + particle + " x" + count + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
    }
}
