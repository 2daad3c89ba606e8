// Stand-in for Bukkit's Chest state: the block's chest, holder of its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    private final Block block;

    public Chest(Block block) {
        this.block = block;
    }

    public Inventory getInventory() {
        return block.getWorld().getInventoryAt(block);
    }
}
