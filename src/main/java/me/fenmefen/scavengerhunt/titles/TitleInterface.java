/*
 * Common contract letting NMSManager send titles through version-specific implementations.
 */
package me.fenmefen.scavengerhunt.titles;

import org.bukkit.entity.Player;

public interface TitleInterface {
    void sendTitle(Player p, String title, int fadeIn, int stay, int fadeOut);
}
