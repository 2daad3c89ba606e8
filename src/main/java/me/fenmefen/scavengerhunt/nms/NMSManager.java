/*
 * Maps the running server's Bukkit.getVersion string to one of three supported versions and routes
 * title sends to the matching TitleInterface implementation. validateNMS disables the plugin when
 * none of the supported versions is found.
 */
package me.fenmefen.scavengerhunt.nms;

import me.fenmefen.scavengerhunt.ScavengerHunt;
import me.fenmefen.scavengerhunt.titles.TitleInterface;
import me.fenmefen.scavengerhunt.titles.Title_1_10;
import me.fenmefen.scavengerhunt.titles.Title_1_11;
import me.fenmefen.scavengerhunt.titles.Title_1_9;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NMSManager {
    public static String getNMSVersion() {
        String version = Bukkit.getVersion();
        // Checks run in order and the first matching substring wins; a string containing none of
        // them yields null.
        if(version != null) {
            if(version.contains("1.11")) {
                return "1.11";
            } else if(version.contains("1.10")) {
                return "1.10";
            } else if(version.contains("1.9")) {
                return "1.9";
            } else {
                return null;
            }
        }

        return version;
    }

    public static boolean validateNMS(ScavengerHunt plugin) {
        String version = getNMSVersion();
        if(version == null) {
            plugin.getLogger().severe("This version of Bukkit is not supported.");
            // Returning false lets the caller stop its setup once the plugin has been disabled.
            Bukkit.getPluginManager().disablePlugin(plugin);
            return false;
        }

        return true;
    }

    public static void sendTitle(Player p, String title, int fadeIn, int stay, int fadeOut) {
        TitleInterface titleInterface = null;
        // The version is recomputed for each comparison, and the implementation is chosen fresh
        // and used once on every call.
        if(getNMSVersion().equals("1.11")) {
            titleInterface = new Title_1_11();
        } else if(getNMSVersion().equals("1.10")) {
            titleInterface = new Title_1_10();
        } else if(getNMSVersion().equals("1.9")) {
            titleInterface = new Title_1_9();
        } else {
            Bukkit.getLogger().warning("Titles are disabled in this version.");
            return;
        }

        if(titleInterface != null) {
            titleInterface.sendTitle(p, title, fadeIn, stay, fadeOut);
        }
    }
}
