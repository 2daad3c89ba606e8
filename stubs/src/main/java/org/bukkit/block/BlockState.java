// Stand-in for Bukkit's BlockState: what Block.getState gives for a block that is not a chest.
package org.bukkit.block;

public class BlockState {
}
