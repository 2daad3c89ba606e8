// Stand-in for the server's own player handle and its connection, shared by the v1_9_R1, v1_10_R1 and
// v1_11_R1 stand-ins: a title packet sent on the connection is shown to that player.
package org.bukkit.craftbukkit;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        playerConnection = new PlayerConnection(player);
    }

    public static class PlayerConnection {
        private final Player player;

        PlayerConnection(Player player) {
            this.player = player;
        }

        public void sendPacket(TitlePacket packet) {
            Bukkit.getServer().print("[" + player.getName() + " title] " + packet.text.getText());
        }
    }

    /** What each version's PacketPlayOutTitle carries. */
    public static class TitlePacket {
        final Text text;

        public TitlePacket(Text text) {
            this.text = text;
        }
    }

    /** Each version's IChatBaseComponent: the text of a JSON chat component, read with snakeyaml. */
    public interface Text {
        String getText();

        static String parse(String json) {
            return String.valueOf(new Yaml().<Map<?, ?>>load(json).get("text"));
        }
    }
}
