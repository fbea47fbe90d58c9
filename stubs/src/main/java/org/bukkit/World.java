// Stand-in for the Bukkit API: the world a player is in.
package org.bukkit;

public interface World {
    String getName();
}
