// Stand-in for the 1.10 server's title packet.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.EntityPlayer;

public class PacketPlayOutTitle extends EntityPlayer.TitlePacket {
    public enum EnumTitleAction { TITLE }

    /**
     * Action and timings are dropped; the real packet sends them.
     */
    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        super(text);
    }
}
