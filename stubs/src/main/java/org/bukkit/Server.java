// Stand-in for the Bukkit API: the server that Bukkit hands out.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    /** The online player with this name, ignoring case, or null. */
    Player getPlayer(String name);
}
