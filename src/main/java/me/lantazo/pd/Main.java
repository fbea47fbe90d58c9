/*
 * Plugin entry point. On enable it stores itself in the static plugin field, sets up the config
 * and data singletons, then binds the four commands to their executors.
 */
package me.lantazo.pd;

import me.lantazo.pd.Commands.GetPlayerDataCMD;
import me.lantazo.pd.Commands.PrintPlayerDataCMD;
import me.lantazo.pd.Commands.RemovePlayerDataCMD;
import me.lantazo.pd.Commands.SavePlayerDataCMD;
import me.lantazo.pd.Data.Config;
import me.lantazo.pd.Data.Data;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Plugin plugin;
	public static String prefix = "§6[PlayerData] §b";
	public static String perms  = prefix + "You don't have enough permissions.";
	
	@Override
	public void onEnable() {
		// Set first because other classes read Main.plugin; for example, PlayerData.print takes
		// its data folder from it.
		plugin = this;
		
		// Both singletons are set up before the commands are registered, so no command runs before
		// this setup.
		Config.getInstance().setup(plugin);
		Data.getInstance().setup(plugin);
		
		registerCommands();
		registerEvents();
		
		Bukkit.getConsoleSender().sendMessage(prefix + "Plugin succesfully enabled.");
	}
	
	@Override
	public void onDisable() {
		// After disable, any code that reads Main.plugin gets null.
		plugin = null;
		Bukkit.getConsoleSender().sendMessage(prefix + "Plugin succesfully disabled.");
	}
	
	//Register commands
	public void registerCommands() {
		// getCommand returns null for a name missing from the plugin's description file, and this
		// call would then throw.
		getCommand("playerdata").setExecutor(new GetPlayerDataCMD());
		getCommand("savedata").setExecutor(new SavePlayerDataCMD());
		getCommand("printdata").setExecutor(new PrintPlayerDataCMD());
		getCommand("removedata").setExecutor(new RemovePlayerDataCMD());
	}
	
	//Register events
	public void registerEvents() {
		
	}
}
