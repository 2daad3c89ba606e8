// Stand-in for a chest block's 27-slot inventory; an empty slot holds null.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class Inventory {
    private final Block block;
    private final ItemStack[] contents = new ItemStack[27];

    public Inventory(Block block) {
        this.block = block;
    }

    public BlockState getHolder() {
        return block.getState();
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Each item goes into the first empty slot. */
    public void addItem(ItemStack... items) {
        // Unlike Bukkit, this never merges items into matching stacks, and it silently drops items
        // that find no empty slot instead of returning them.
        for (ItemStack item : items) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) {
                contents[slot] = item;
            }
        }
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
