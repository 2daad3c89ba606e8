/*
 * Sends a title on 1.10 servers by building the server's title packet directly and writing it to
 * the player's connection.
 */
package me.fenmefen.scavengerhunt.titles;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title_1_10 implements TitleInterface {
    @Override
    public void sendTitle(Player p, String title, int fadeIn, int stay, int fadeOut) {
        // Backslashes are escaped before quotes so that the added quote escapes are not doubled.
        PacketPlayOutTitle packet = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"), fadeIn, stay, fadeOut);
        ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    }
}
