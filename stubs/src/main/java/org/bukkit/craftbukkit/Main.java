// Stand-in server's start: not the real server. Loads the plug-in jar given as its argument on a server of
// version -Dmc.version (default 1.11.2) in folder -Dserver.dir (default the current one), then reads lines:
// /<command> (the player), <command> (the console), op, deop, open x y z, take <slot>, close, tick <n>,
// fill x1 y1 z1 x2 y2 z2 <material>, reload, and stop or the end of input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.function.IntUnaryOperator;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.getProperty("mc.version", "1.11.2"), new File(System.getProperty("server.dir", ".")));
        // Takes the plug-in's path as args[0]; CraftBukkit's Main reads option flags and loads
        // every jar in its plugins folder.
        File jar = new File(args[0]);
        JavaPlugin plugin = server.getPluginManager().loadPlugin(jar);
        Inventory open = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +");
            IntUnaryOperator n = i -> Integer.parseInt(words[i]);
            try {
                switch (words[0]) {
                    case "op":
                    case "deop":
                        // Op and deop act on the one player without a name; the server's own op
                        // and deop commands take a player name.
                        server.player.setOp(words[0].equals("op"));
                        break;
                    case "open":
                        BlockState state = server.world.getBlockAt(n.applyAsInt(1), n.applyAsInt(2), n.applyAsInt(3)).getState();
                        open = state instanceof Chest ? ((Chest) state).getInventory() : null;
                        server.print(open == null ? "no chest there" : "chest opened");
                        ItemStack[] contents = open == null ? new ItemStack[0] : open.getContents();
                        for (int slot = 0; slot < contents.length; slot++) {
                            if (contents[slot] != null) {
                                server.print("slot " + slot + ": " + contents[slot]);
                            }
                        }
                        break;
                    case "take":
                        open.setItem(n.applyAsInt(1), null);
                        break;
                    case "close":
                        server.getPluginManager().callEvent(new InventoryCloseEvent(Objects.requireNonNull(open, "no chest is open"), server.player));
                        open = null;
                        break;
                    case "tick":
                        server.tick(n.applyAsInt(1));
                        break;
                    case "fill":
                        for (int x = Math.min(n.applyAsInt(1), n.applyAsInt(4)); x <= Math.max(n.applyAsInt(1), n.applyAsInt(4)); x++) {
                            for (int y = Math.min(n.applyAsInt(2), n.applyAsInt(5)); y <= Math.max(n.applyAsInt(2), n.applyAsInt(5)); y++) {
                                for (int z = Math.min(n.applyAsInt(3), n.applyAsInt(6)); z <= Math.max(n.applyAsInt(3), n.applyAsInt(6)); z++) {
                                    server.world.setTypeAt(x, y, z, Material.valueOf(words[7].toUpperCase()));
                                }
                            }
                        }
                        break;
                    case "reload":
                        // Reloads only this plug-in by disabling it and loading it again; Bukkit's
                        // reload also reloads the server configuration and every plug-in.
                        server.getPluginManager().disablePlugin(plugin);
                        plugin = server.getPluginManager().loadPlugin(jar);
                        break;
                    default:
                        server.dispatchCommand(line.startsWith("/") ? server.player : server.console, line.replaceFirst("^/", ""));
                }
            } catch (RuntimeException e) {
                server.print("Cannot do that: " + e);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }
}
