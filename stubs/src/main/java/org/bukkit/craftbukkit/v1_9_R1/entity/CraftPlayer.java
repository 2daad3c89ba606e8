// Stand-in for the 1.9 server's CraftPlayer: the players of a 1.9 stand-in server.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import org.bukkit.craftbukkit.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    public EntityPlayer getHandle() {
        return new EntityPlayer(this);
    }
}
