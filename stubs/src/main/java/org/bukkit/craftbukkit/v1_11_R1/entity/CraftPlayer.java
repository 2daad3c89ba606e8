// Stand-in for the 1.11 server's CraftPlayer: the players of a 1.11 stand-in server.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import org.bukkit.craftbukkit.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    public EntityPlayer getHandle() {
        return new EntityPlayer(this);
    }
}
