// Stand-in for the 1.10 server's CraftPlayer: the players of a 1.10 stand-in server.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import org.bukkit.craftbukkit.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    public EntityPlayer getHandle() {
        return new EntityPlayer(this);
    }
}
