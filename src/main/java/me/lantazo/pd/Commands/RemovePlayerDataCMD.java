/*
 * Handles the remove-data command. It runs the permission, argument and online-player checks, then
 * deletes the whole Players.<uuid> section of the data file through PlayerData.removePlayerData,
 * which also saves the file.
 */
package me.lantazo.pd.Commands;

import me.lantazo.pd.API.PlayerData;
import me.lantazo.pd.Data.Data;
import me.lantazo.pd.Main;
import me.lantazo.pd.Utils.Perms;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemovePlayerDataCMD implements CommandExecutor{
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
			p.sendMessage(Main.prefix + "Use: §c/removedata <player>§b.");
			return true;
		}
		
		Player target = Bukkit.getPlayer(args[0]);
		if(target == null)
		{
			p.sendMessage(Main.prefix + "Player not found.");
			return true;
		}
		
		// Checking isSet first lets the sender be told there is nothing to remove, rather than
		// running a save that changes nothing.
		if(!Data.getInstance().getData().isSet("Players." + target.getUniqueId())) {
			p.sendMessage(Main.prefix + "Player §c" + target.getName() + " has no saved data in playerdata.yml");
			return true;
		}
		
		PlayerData.removePlayerData(target);
		p.sendMessage(Main.prefix + "Data from §c" + target.getName() + " §bhas been removed from de playerdata.yml file.");
		return true;
	}
}
