package me.lantazo.pd.Commands;

import java.io.IOException;

import javax.print.PrintException;

import me.lantazo.pd.API.PlayerData;
import me.lantazo.pd.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrintPlayerDataCMD implements CommandExecutor{
	Player p;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		p = (Player) sender;
		
		// No arguments are read; the whole PlayerData.yml is printed.
		if(!p.hasPermission("asnpd.admin"))
		{
			p.sendMessage(Main.perms);
			return true;
		}
		
		p.sendMessage(Main.prefix + "Start printing...");
		try {
			PlayerData.print();
		} catch (PrintException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sent whether or not print() threw; failures show only as a console stack trace.
		p.sendMessage(Main.prefix + "File printed.");
		return true;
	}
}
