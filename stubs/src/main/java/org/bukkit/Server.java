// Stand-in for a Bukkit server of a given Minecraft version; not the real one. It has one flat world "world",
// one player, its plug-ins and their tasks. Every line shown to a player or the console, every title,
// particle and log line is printed without colour codes and kept in output.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final String version;
    public final File folder;
    public final List<String> output = new ArrayList<>();
    public final World world = new World("world");
    public final CommandSender console = new CommandSender("console");
    public final Player player;
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Logger logger = newLogger("");
    private long currentTick;

    /** Becomes the running server; its player is the CraftPlayer of its own version, as on a real server. */
    public Server(String version, File folder) {
        this.version = version;
        this.folder = folder;
        Bukkit.setServer(this);
        String[] numbers = version.split("\\.");
        Player created;
        try {
            created = (Player) Class.forName("org.bukkit.craftbukkit.v" + numbers[0] + "_" + numbers[1] + "_R1.entity.CraftPlayer").newInstance();
        } catch (ReflectiveOperationException e) {
            created = new Player();
        }
        player = created;
        player.location = new Location(world, 0.5, 64, 0.5);
        player.setOp(true);
    }

    public String getVersion() {
        return "stand-in (MC: " + version + ")";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public void broadcastMessage(String message) {
        player.sendMessage(message);
        console.sendMessage(message);
    }

    public long getCurrentTick() {
        return currentTick;
    }

    /** Lets the given number of ticks pass, running the tasks that are due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                task.tick(currentTick);
            }
        }
    }

    /** A command line without its slash, typed by the player or the console. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (JavaPlugin plugin : pluginManager.plugins) {
            if (plugin.getCommand(words[0]) != null) {
                try {
                    plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    logger.severe("Unhandled exception executing '" + line + "': " + e);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    public void print(String line) {
        line = line.replaceAll("\u00A7.", "");
        System.out.println(line);
        output.add(line);
    }

    public Logger newLogger(String prefix) {
        return new Logger(null, null) {
            @Override
            public void log(LogRecord record) {
                print("[" + record.getLevel() + "] " + prefix + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }
        };
    }
}
