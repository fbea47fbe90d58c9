package me.lantazo.pd.Commands;

import java.io.IOException;

import javax.print.PrintException;

import me.lantazo.pd.API.PlayerData;
import me.lantazo.pd.Main;
import me.lantazo.pd.Utils.Perms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PrintPlayerDataCMD implements CommandExecutor{
	CommandSender p;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		p = sender;
		
		// No arguments are read; the whole PlayerData.yml is printed.
		if(!p.hasPermission(Perms.AdminPerms))
		{
			p.sendMessage(Main.perms);
			return true;
		}
		
		p.sendMessage(Main.prefix + "Start printing...");
		// print() waits for the printer, so it runs on a thread of its own and the server goes on.
		// The answers go to this call's sender, as the field may change meanwhile.
		new Thread(() -> {
			try {
				PlayerData.print();
			} catch (PrintException | IOException e) {
				e.printStackTrace();
				sender.sendMessage(Main.prefix + "The file could not be printed.");
				return;
			}
			sender.sendMessage(Main.prefix + "File printed.");
		}).start();
		return true;
	}
}
