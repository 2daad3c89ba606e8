// Stand-in for the 1.10 server's chat component, made from JSON by ChatSerializer.a.
package net.minecraft.server.v1_10_R1;

import org.bukkit.craftbukkit.EntityPlayer;

public interface IChatBaseComponent extends EntityPlayer.Text {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            String text = EntityPlayer.Text.parse(json);
            return () -> text;
        }
    }
}
