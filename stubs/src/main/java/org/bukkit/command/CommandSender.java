// Stand-in for Bukkit's CommandSender; as itself it is the console, which has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        for (String line : message.split("\n")) {
            Bukkit.getServer().print("[" + name + "] " + line);
        }
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
