/*
 * Handles the save-data command. After the permission, argument and online-player checks it calls
 * PlayerData.savePlayerDataToFile, which writes name, game mode, XP values, food, health, entity
 * ID, world, OP flag and ping under Players.<uuid> and then saves the file.
 */
package me.lantazo.pd.Commands;

import java.lang.reflect.InvocationTargetException;

import me.lantazo.pd.API.PlayerData;
import me.lantazo.pd.Main;
import me.lantazo.pd.Utils.Perms;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SavePlayerDataCMD implements CommandExecutor{
	CommandSender p;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		p = sender;
		
		if(!p.hasPermission(Perms.AdminPerms))
		{
			p.sendMessage(Main.perms);
			return true;
		}
		
		if(args.length == 0)
		{
			p.sendMessage(Main.prefix + "Use: §c/savedata <player>§b.");
			return true;
		}
		
		Player target = Bukkit.getPlayer(args[0]);
		if(target == null)
		{
			p.sendMessage(Main.prefix + "Player not found.");
			return true;
		}
		
		try
		{
			// Saving the same player again overwrites the values at the same keys, since each path
			// depends only on the UUID.
			PlayerData.savePlayerDataToFile(target);
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException
				| InvocationTargetException | NoSuchMethodException e)
		{
			e.printStackTrace();
			// The listed reflection errors happen before any value is set, so nothing was written.
			p.sendMessage(Main.prefix + "The data from §c" + target.getName() + " §bcould not be saved.");
			return true;
		}
		
		p.sendMessage(Main.prefix + "All player data from §c" + target.getName() + " §bhas been saved to PlayerData.yml");
		return true;
	}
}
