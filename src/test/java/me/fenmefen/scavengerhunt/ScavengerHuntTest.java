/*
 * Runs the compiled plug-in against a Server object that records every chat, log, title and
 * particle line. Each test builds a Server for one Minecraft version in a fresh temporary folder
 * and loads the plug-in from target/classes. It then types /hunt lines as the op player, or fires
 * chest-close events, and checks two things: the lines collected in output, and the chests.yml the
 * plug-in saved. The helpers all read the shared server field, so start (or a direct Server plus
 * loadPlugin) must come before type, told, chests, hidden or close. hidden turns the saved
 * coordinates back into world blocks, so each world check follows the plug-in's own record of
 * where it put its chests.
 */
package me.fenmefen.scavengerhunt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each test loads the plug-in from target/classes on a fresh stand-in server, as the server loads its jar. */
class ScavengerHuntTest {
    /**
     * JUnit gives each test a new empty folder, and the plug-in folder lives under it, so no
     * config.yml or chests.yml carries over between tests.
     */
    @TempDir
    File folder;
    /**
     * Set by start, or directly in hidesChestsApartFromChestsAndWater, which must change the world
     * before the plug-in loads.
     */
    Server server;

    /**
     * The first two numbers of the version choose the player class the Server builds, e.g. 1.11.2
     * gives v1_11_R1.
     */
    void start(String version) throws Exception {
        server = new Server(version, folder);
        // Reads the build output directory, so the main classes must be compiled before these
        // tests run.
        server.getPluginManager().loadPlugin(new File("target/classes"));
    }

    void type(String line) {
        // The line has no leading slash, and the player is op unless a test calls setOp(false).
        server.dispatchCommand(server.player, line);
    }

    /**
     * Counts lines that contain the text anywhere, so a shared prefix counts every matching
     * message while a full line counts just one; colour codes are already stripped from output.
     */
    long told(String text) {
        return server.output.stream().filter(line -> line.contains(text)).count();
    }

    YamlConfiguration chests() {
        // Reads the file again on each call, so it shows the last save; if the file does not exist
        // it loads empty and every get gives null.
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/ScavengerHunt/chests.yml"));
    }

    List<Block> hidden() {
        List<Block> blocks = new ArrayList<>();
        YamlConfiguration chests = chests();
        // Needs the hidden_chests section, since getConfigurationSection returns null without it
        // and this line would throw; tests where nothing was ever saved check it with get instead.
        for (String key : chests.getConfigurationSection("hidden_chests").getKeys(false)) {
            // The coordinates are read as doubles and cast to int to address the block.
            blocks.add(server.world.getBlockAt((int) chests.getDouble("hidden_chests." + key + ".x"),
                    (int) chests.getDouble("hidden_chests." + key + ".y"), (int) chests.getDouble("hidden_chests." + key + ".z")));
        }
        return blocks;
    }

    /** The player opens the chest, takes the item in the first slot unless told not to, and closes it. */
    void close(Block block, boolean take) {
        // The world keeps one inventory per chest position, so this is the same inventory the
        // plug-in filled.
        Inventory inventory = ((Chest) block.getState()).getInventory();
        if (take) {
            // Slot 0 holds the treasure, as createsHunt checks.
            inventory.setItem(0, null);
        }
        // The player is the one who closes; the find counts only when slot 0 is empty, as
        // keepsChestClosedWithTreasure shows.
        server.getPluginManager().callEvent(new InventoryCloseEvent(inventory, server.player));
    }

    @Test
    void enablesOnSupportedServer() throws Exception {
        start("1.11.2");
        // The Server reports a version text containing "(MC: 1.11.2)", and the log line must show
        // it cut to 1.11.
        assertEquals(1, told("[INFO] [ScavengerHunt] Your server is running Bukkit version: 1.11"));
        assertTrue(new File(folder, "plugins/ScavengerHunt/config.yml").exists());
        // Must be a Boolean false, not a missing value, since null would fail this equality.
        assertEquals(false, chests().get("details.active"));
    }

    @Test
    void refusesUnsupportedServer() throws Exception {
        start("1.12.2");
        // 1.12.2 lies outside the 1.9 to 1.11 versions that findsChestWithTitle runs on.
        assertEquals(1, told("[SEVERE] [ScavengerHunt] This version of Bukkit is not supported."));
        type("hunt create 10 3");
        // dispatchCommand prints this only when no loaded plug-in returns a command for hunt.
        assertEquals(1, told("[Steve] Unknown command."));
        // A refused version must write nothing, not even the plug-in folder.
        assertFalse(new File(folder, "plugins/ScavengerHunt").exists());
    }

    @Test
    void showsHelp() throws Exception {
        start("1.11.2");
        type("hunt");
        type("hunt help");
        // Both the bare command and help print the help, so the line appears twice.
        assertEquals(2, told("[Steve] /hunt create <radius> <# of chests> - Create a new hunt"));
    }

    @Test
    void createsHunt() throws Exception {
        start("1.11.2");
        type("hunt create 10 3");
        // One message per chest, counted by the shared prefix.
        assertEquals(3, told("[Steve] Chest hidden at: X: "));
        assertEquals(1, told("[Steve] All chests hidden successfully."));
        assertEquals(true, chests().get("details.active"));
        assertEquals("world", chests().getString("details.world"));
        for (Block block : hidden()) {
            // Y 64 is the first air block above the grass at 63, so each chest stands on the
            // ground.
            assertEquals(1, told("Chest hidden at: X: " + block.getX() + " Y: 64 Z: " + block.getZ()));
            ItemStack[] contents = ((Chest) block.getState()).getInventory().getContents();
            // The name keeps its colour and bold codes, because only output lines are stripped of
            // them.
            assertEquals("\u00A7d\u00A7lTreasure", contents[0].getItemMeta().getDisplayName());
            // Any of the four types passes, so the test does not depend on which one is chosen.
            assertTrue(contents[0].getType().toString().matches("DIAMOND|EMERALD|GOLD_INGOT|INK_SACK"));
        }
    }

    @Test
    void stopsHunt() throws Exception {
        start("1.11.2");
        type("hunt create 10 3");
        // Read before stopping, because stop empties the saved list that hidden() reads.
        List<Block> blocks = hidden();
        // Stopped from another world, the hunt's chests still go from the world they were hidden in.
        server.player.location = new Location(new World("world_nether"), 0.5, 64, 0.5);
        type("hunt stop");
        assertEquals(1, told("[Steve] Hunt has been manually ended."));
        blocks.forEach(block -> assertEquals(Material.AIR, block.getType()));
        assertTrue(hidden().isEmpty());
        assertEquals(false, chests().get("details.active"));
    }

    @Test
    void turnsAwayConsole() throws Exception {
        start("1.11.2");
        // The console is a plain CommandSender, not a Player.
        server.dispatchCommand(server.console, "hunt create 10 3");
        // The refusal goes to the log at SEVERE level rather than back to the sender.
        assertEquals(1, told("[SEVERE] [ScavengerHunt] Only players can create scavenger hunts."));
        assertNull(chests().get("hidden_chests"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"1.9.4", "1.10.2", "1.11.2"})
    void findsChestWithTitle(String version) throws Exception {
        // Runs once per version, so the title packet must be sent through each version's own
        // classes; "[Steve title]" is how a title appears in output.
        start(version);
        type("hunt create 10 2");
        Block found = hidden().get(0);
        close(found, true);
        assertEquals(1, told("[Steve title] You found a treasure!"));
        assertEquals(Material.AIR, found.getType());
        assertEquals(1, hidden().size());
        // One of two chests is found, so the hunt must not end yet.
        assertEquals(0, told("The last chest has been found"));
    }

    @Test
    void endsHuntOnLastFind() throws Exception {
        start("1.11.2");
        type("hunt create 10 2");
        hidden().forEach(block -> close(block, true));
        assertEquals(1, told("[Steve] [Scavenger Hunt] The last chest has been found, the hunt is over!"));
        // The end is broadcast, so both the player and the console receive it.
        assertEquals(1, told("[console] [Scavenger Hunt] The last chest has been found, the hunt is over!"));
        assertEquals(false, chests().get("details.active"));
    }

    @Test
    void showsParticlesWhileChestStands() throws Exception {
        start("1.11.2");
        type("hunt create 10 2");
        Block kept = hidden().get(0);
        server.tick(16);
        // Four lines for two chests means two bursts for each chest in 16 ticks.
        assertEquals(4, told("[particle] VILLAGER_HAPPY x20 at "));
        // Particles sit over the block's centre, one above the chest: a chest at x 3, z -2 gives
        // 3.5 65.0 -1.5.
        assertEquals(2, told("[particle] VILLAGER_HAPPY x20 at " + (kept.getX() + 0.5) + " 65.0 " + (kept.getZ() + 0.5)));
        // Removes the chest without the plug-in knowing; over the next 15 ticks only the remaining
        // chest may emit, giving 5 lines in all.
        hidden().get(1).setType(Material.AIR);
        server.tick(15);
        assertEquals(5, told("[particle] VILLAGER_HAPPY x20 at "));
    }

    @Test
    void survivesRestart() throws Exception {
        start("1.11.2");
        type("hunt create 10 2");
        // The first plug-in is the only one loaded; disabling and loading it again acts as a
        // restart.
        server.getPluginManager().disablePlugin(server.getPluginManager().plugins.get(0));
        server.getPluginManager().loadPlugin(new File("target/classes"));
        assertEquals(1, told("[INFO] [ScavengerHunt] Loading chests & particles..."));
        server.tick(1);
        // Two lines after a single tick show that the particles were rebuilt, one for each saved
        // chest.
        assertEquals(2, told("[particle] VILLAGER_HAPPY x20 at "));
        assertEquals(true, chests().get("details.active"));
        type("hunt create 10 2");
        assertEquals(1, told("[Steve] Error: there is already an active hunt. Use /hunt stop"));
    }

    @Test
    void createRefusesBadInput() throws Exception {
        start("1.11.2");
        type("hunt create 10");
        assertEquals(1, told("[Steve] Error: please include ALL arguments."));
        // A negative radius gets the same message as text that is not a number.
        type("hunt create -5 3");
        assertEquals(1, told("[Steve] Error: radius and # of chests must be integers."));
        type("hunt create 2 9");
        assertEquals(1, told("[Steve] Error: number of chests is too high for the provided radius."));
        // Without op, the player is refused both create and stop, so the error appears twice.
        server.player.setOp(false);
        type("hunt create 10 3");
        type("hunt stop");
        assertEquals(2, told("[Steve] Error: you do not have permission."));
        // None of the refused attempts saved a chest.
        assertNull(chests().get("hidden_chests"));
    }

    @Test
    void createGivesUpWithoutLeavingChests() throws Exception {
        start("1.11.2");
        // Radius 1 gives four columns, all beside each other: the first chest fits, the second never does.
        type("hunt create 1 2");
        assertEquals(1, told("[Steve] Error: failed to hide all chests"));
        // Every checked column must be air at y 64, so the chest that did fit was taken away
        // again.
        for (int x = 0; x <= 1; x++) {
            for (int z = 0; z <= 1; z++) {
                assertEquals(Material.AIR, server.world.getBlockAt(x, 64, z).getType());
            }
        }
        assertTrue(hidden().isEmpty());
        assertEquals(false, chests().get("details.active"));
    }

    @Test
    void hidesChestsApartFromChestsAndWater() throws Exception {
        // Built without start so that water can be placed before the plug-in loads.
        server = new Server("1.11.2", folder);
        // Water replaces the grass at y 63 on every even x from -10 to 10, so dry ground is left
        // only at odd x.
        for (int x = -10; x <= 10; x += 2) {
            for (int z = -10; z <= 10; z++) {
                server.world.setTypeAt(x, 63, z, Material.WATER);
            }
        }
        server.getPluginManager().loadPlugin(new File("target/classes"));
        type("hunt create 10 8");
        assertEquals(8, hidden().size());
        for (Block block : hidden()) {
            // Among these faces only DOWN reaches y 63, so water fails only as the block under a
            // chest; the horizontal faces, out to two blocks away such as WEST_NORTH_WEST, must
            // not hold another chest.
            for (BlockFace face : BlockFace.values()) {
                Material beside = block.getRelative(face).getType();
                // The message names the chest and face that failed.
                assertTrue(face == BlockFace.SELF || beside != Material.CHEST && beside != Material.WATER, block.getX() + " " + block.getZ() + " " + face);
            }
        }
    }

    @Test
    void keepsDataOfItem() throws Exception {
        new File(folder, "plugins/ScavengerHunt").mkdirs();
        // A config.yml written before start is used in place of the default; its single item
        // INK_SACK:4 gives a type and, after the colon, a data value.
        Files.write(new File(folder, "plugins/ScavengerHunt/config.yml").toPath(), "items:\n  - INK_SACK:4\n".getBytes());
        start("1.11.2");
        type("hunt create 10 1");
        ItemStack treasure = ((Chest) hidden().get(0).getState()).getInventory().getContents()[0];
        assertEquals(Material.INK_SACK, treasure.getType());
        // The data value must end up as the item's durability.
        assertEquals(4, treasure.getDurability());
    }

    @Test
    void keepsChestClosedWithTreasure() throws Exception {
        start("1.11.2");
        type("hunt create 10 2");
        Block block = hidden().get(0);
        // The treasure is left in the chest, so the chest must stay, remain listed, and show no
        // title line.
        close(block, false);
        assertEquals(Material.CHEST, block.getType());
        assertEquals(2, hidden().size());
        assertEquals(0, told("title]"));
    }
}
