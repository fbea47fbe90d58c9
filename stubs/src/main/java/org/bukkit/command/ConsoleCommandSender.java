// Stand-in for the Bukkit API: the server console as a sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
    /** The console holds every permission. */
    @Override
    default boolean hasPermission(String name) {
        return true;
    }
}
