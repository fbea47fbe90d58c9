/*
 * Handles the player-data command. It checks the admin permission and an argument, finds the named
 * online player, and passes sender and target to PlayerData.getPlayerData, which sends the report
 * as chat lines.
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

public class GetPlayerDataCMD implements CommandExecutor{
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
			p.sendMessage(Main.prefix + "Use: §c/playerdata <player>§b.");
			return true;
		}
		
		// Bukkit.getPlayer only searches online players, so an offline name gets the not-found
		// reply.
		Player target = Bukkit.getPlayer(args[0]);
		if(target == null)
		{
			p.sendMessage(Main.prefix + "Player not found.");
			return true;
		}
		
		try
		{
			// If reading the ping by reflection fails, the lines before it have already been sent,
			// and the trace goes only to the console.
			PlayerData.getPlayerData(p, target);
		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException
				| InvocationTargetException | NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
}
