// Stand-in for Bukkit's Player; the server creates its players as the CraftPlayer of its version.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Location location;
    private boolean op;

    public Player() {
        super("Steve");
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An operator has every permission; otherwise the permission's default in plugin.yml decides. */
    @Override
    public boolean hasPermission(String permission) {
        String given = Bukkit.getPluginManager().getPermissionDefault(permission);
        return op || given.equals("true") || given.equals("not op");
    }
}
