// Stand-in for Bukkit's JavaPlugin: its name, logger, data folder plugins/<name>/, commands from plugin.yml,
// and the resources of its jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Map<String, Object> description;
    private URLClassLoader jar;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;
    private final Map<String, Command> commands = new HashMap<>();

    /** Called by the server when it loads the plug-in from its jar. */
    public void init(Map<String, Object> description, URLClassLoader jar) {
        this.description = description;
        this.jar = jar;
        dataFolder = new File(Bukkit.getServer().folder, "plugins/" + description.get("name"));
        logger = Bukkit.getServer().newLogger("[" + description.get("name") + "] ");
        ((Map<?, ?>) description.getOrDefault("commands", Collections.emptyMap())).keySet()
                .forEach(name -> commands.put(String.valueOf(name), new Command(String.valueOf(name))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Map<String, Object> getDescription() {
        return description;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command that plugin.yml declares under this name, or null. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public InputStream getResource(String name) {
        try {
            // A missing resource makes findResource give null, so this line throws
            // NullPointerException; Bukkit's getResource returns null instead.
            return jar.findResource(name).openStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if (replace || !file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = getResource(name)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** The data folder's config.yml over the jar's. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = getResource("config.yml")) {
                config = YamlConfiguration.loadConfiguration(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            FileConfiguration saved = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            // Only the saved file's top-level keys are set over the jar's config; Bukkit instead
            // loads the data folder's file and uses the jar's config.yml just as defaults for
            // missing paths.
            saved.getKeys(false).forEach(key -> config.set(key, saved.get(key)));
        }
        return config;
    }
}
