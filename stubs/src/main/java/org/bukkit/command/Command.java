// Stand-in for the Bukkit API: the command an executor is run for.
package org.bukkit.command;

public class Command {
}
