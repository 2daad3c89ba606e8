/*
 * Handles the hunt command for players. With no arguments it shows help. The "create" subcommand
 * checks permission, argument count and two numeric arguments against a chest-per-radius limit
 * before starting a hunt, and "stop" ends one. A fresh Hunt and Helper tied to the calling player
 * are built on every call and kept in fields until the next call replaces them. Every path returns
 * true, so Bukkit never prints the command's usage text.
 */
package me.fenmefen.scavengerhunt.commands;

import me.fenmefen.scavengerhunt.Helper;
import me.fenmefen.scavengerhunt.Hunt;
import me.fenmefen.scavengerhunt.ScavengerHunt;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HuntCMD implements CommandExecutor {
    ScavengerHunt plugin;
    Hunt hunt;
    Helper helper;

    public HuntCMD(ScavengerHunt plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Non-player senders are refused here because the sender is cast to Player below.
        if(!(sender instanceof Player)){
            plugin.getLogger().severe("Only players can create scavenger hunts.");
            return true;
        }

        if(cmd.getName().equalsIgnoreCase("hunt")) {
            Player p = (Player) sender;
            hunt = new Hunt(plugin, p);
            helper = new Helper(plugin, p);
            if(args.length > 0) {
                // Unrecognised subcommands match no case and fall through silently.
                switch(args[0]) {
                    case "create":
                        if (p.hasPermission("scavengerhunt.create")) {
                            if(args.length == 3) {
                                // Accepts one to nine digits only, so negative numbers, signs, decimals
                                // and numbers past the int range are rejected before parsing.
                                if(args[1].matches("[0-9]{1,9}") && args[2].matches("[0-9]{1,9}")) {
                                    // At most four chests per radius unit: radius 5 allows 20
                                    // chests, so 21 is rejected. Multiplying by 4L does the
                                    // arithmetic in long, so a nine-digit radius such as 999999999
                                    // cannot overflow.
                                    if(Integer.parseInt(args[2]) > Integer.parseInt(args[1])*4L) {
                                        p.sendMessage(ChatColor.RED + "Error: number of chests is too high for the provided radius.");
                                        return true;
                                    } else {
                                        hunt.createHunt(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
                                    }
                                } else {
                                    p.sendMessage(ChatColor.RED + "Error: radius and # of chests must be integers.");
                                    return true;
                                }
                            } else {
                                // Any argument count other than exactly three (create, radius,
                                // chest count) ends up here.
                                sender.sendMessage(ChatColor.RED + "Error: please include ALL arguments.");
                            }
                        } else {
                            p.sendMessage(ChatColor.RED + "Error: you do not have permission.");
                        }
                    break;
                    case "help":
                        helper.showHelp();
                        break;
                    case "stop":
                        if (p.hasPermission("scavengerhunt.stop")) {
                            hunt.stopHunt();
                        } else {
                            p.sendMessage(ChatColor.RED + "Error: you do not have permission.");
                        }
                    break;
                }
            } else {
                helper.showHelp();
                return true;
            }
        }
        return true;
    }
}
