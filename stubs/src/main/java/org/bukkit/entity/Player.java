// Stand-in for the Bukkit API: an online player, with the members the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();

    UUID getUniqueId();

    int getEntityId();

    GameMode getGameMode();

    /** Progress toward the next level, from 0 to 1. */
    float getExp();

    int getLevel();

    int getTotalExperience();

    int getFoodLevel();

    double getHealth();

    World getWorld();

    boolean isOp();
}
