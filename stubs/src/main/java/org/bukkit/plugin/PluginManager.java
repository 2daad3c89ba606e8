// Stand-in for Bukkit's plug-in manager: loads plug-ins as a server does, passes events to their listeners
// and disables them.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    public final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    /** Reads plugin.yml from the plug-in's jar or classes folder, creates its main class and enables it. */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader jar = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = jar.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) jar.loadClass((String) description.get("main")).newInstance();
        plugin.init(description, jar);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Stops the plug-in's commands, listeners and tasks. */
    public void disablePlugin(JavaPlugin plugin) {
        if (plugins.remove(plugin)) {
            plugin.onDisable();
            listeners.values().removeIf(plugin::equals);
            Bukkit.getServer().tasks.removeIf(task -> task.getOwner() == plugin);
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls every @EventHandler method that takes this kind of event. */
    public void callEvent(Object event) {
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
                    }
                }
            }
        }
    }

    /** The default of a permission as plugin.yml declares it: "op" when none does. */
    public String getPermissionDefault(String permission) {
        for (JavaPlugin plugin : plugins) {
            Object declared = ((Map<?, ?>) plugin.getDescription().getOrDefault("permissions", Collections.emptyMap())).get(permission);
            if (declared instanceof Map) {
                return String.valueOf(((Map<?, ?>) declared).get("default"));
            }
        }
        return "op";
    }
}
