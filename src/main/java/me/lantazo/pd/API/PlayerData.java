package me.lantazo.pd.API;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

import me.lantazo.pd.Data.Config;
import me.lantazo.pd.Data.Data;
import me.lantazo.pd.Main;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Static helpers that read live state from an online Player. The save and remove methods keep one
 * entry per player under "Players.<uuid>" in the shared Data file.
 */
public class PlayerData {
	public static Data data = Data.getInstance();
	public static Config config = Config.getInstance();
	
	//Get the current XP balance of the player.
	public static float getXP(Player p) {
		// getExp is the progress toward the next level as a fraction from 0 to 1, not a point
		// count; 0.5 means halfway.
		return p.getExp();
	}
	
	//Get the current XP-level of the player.
	public static float getLevel(Player p)
	{
		// The int level is widened to float, so level 5 prints as "5.0".
		return p.getLevel();
	}
	
	//Get the current total XP (all XP) of the player.
	public static float getTotalXP(Player p)
	{
		// Also widened from int, so 120 points print and save as "120.0".
		return p.getTotalExperience();
	}
	
	//Get the current gamemode of the player.
	public static String getGameMode(Player p)
	{
		// The lowercased enum name, for example SURVIVAL becomes "survival". The saved file uses
		// this same string.
		return p.getGameMode().toString().toLowerCase();
	}
	
	//Get the current FoodLevel of the player.
	public static int getFoodLevel(Player p)
	{
		return p.getFoodLevel();
	}
	
	//Get the current healthlevel of the player.
	public static double getHealthLevel(Player p)
	{
		return p.getHealth();
	}
	
	//Get the current world of the player.
	public static String getWorld(Player p)
	{
		return p.getWorld().getName();
	}
	
	/**
	 * The entity ID only holds for the current server session; the UUID is the stable key.
	 */
	public static int getEntityID(Player p)
	{
		return p.getEntityId();
	}
	
	//Get all data of "target" and send it to "p".
	public static void getPlayerData(CommandSender p, Player target) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException, InvocationTargetException, NoSuchMethodException
	{
		//Message the data to "p" (sender).
		p.sendMessage("§6§m==============§r§6 [PlayerData] §6§m==============");
		p.sendMessage("§bName: §c" + target.getName());
		p.sendMessage("§bUUID: §c" + target.getUniqueId());
		p.sendMessage("§bEntityID: §c" + getEntityID(target));
		p.sendMessage("§bGameMode: §c" + getGameMode(target));
		p.sendMessage("§bXP: §c" + getXP(target));
		p.sendMessage("§bXP Level: §c" + getLevel(target));
		p.sendMessage("§bTotal XP: §c" + getTotalXP(target));
		p.sendMessage("§bFood Level: §c" + getFoodLevel(target));
		p.sendMessage("§bHealth Level: §c" + getHealthLevel(target));
		p.sendMessage("§bWorld: §c" + getWorld(target));
		p.sendMessage("§bOP: §c" + target.isOp());
		
		//Ping is read from the server's player handle via reflection.
		Object entityPlayer = target.getClass().getMethod("getHandle").invoke(target);
		// This needs a public int field named "ping" on the handle. If it is missing, the
		// exception goes to the caller after the lines above have already been sent.
		int ping = (Integer) entityPlayer.getClass().getField("ping").get(entityPlayer);
		p.sendMessage("§bPing: §c" + ping);
		
		p.sendMessage("§6§m========================================");
	}
	
	//Save all data to the file, which you can find in its own directory.
	public static void savePlayerDataToFile(Player target) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException, InvocationTargetException, NoSuchMethodException
	{
		//Ping is read from the server's player handle via reflection.
		Object entityPlayer = target.getClass().getMethod("getHandle").invoke(target);
		// Ping is read before any set call, so a reflection failure throws before anything is
		// written.
		int ping = (Integer) entityPlayer.getClass().getField("ping").get(entityPlayer);
		
		//Set data to a default path.
		data.getData().set("Players." + target.getUniqueId() + ".Name", target.getName());
		// Every key sits under the player's UUID, so saving again overwrites the previous snapshot
		// instead of adding a second one.
		data.getData().set("Players." + target.getUniqueId() + ".GameMode", getGameMode(target));
		data.getData().set("Players." + target.getUniqueId() + ".XP", getXP(target));
		data.getData().set("Players." + target.getUniqueId() + ".XP-Level", getLevel(target));
		data.getData().set("Players." + target.getUniqueId() + ".Total-XP", getTotalXP(target));
		data.getData().set("Players." + target.getUniqueId() + ".Food-Level", getFoodLevel(target));
		data.getData().set("Players." + target.getUniqueId() + ".Health-Level", getHealthLevel(target));
		data.getData().set("Players." + target.getUniqueId() + ".EntityID", getEntityID(target));
		data.getData().set("Players." + target.getUniqueId() + ".World", getWorld(target));
		data.getData().set("Players." + target.getUniqueId() + ".OP", target.isOp());
		data.getData().set("Players." + target.getUniqueId() + ".Ping", ping);
		// One save after all the sets writes the file once.
		data.saveData();
	}
	
	public static void removePlayerData(Player target)
	{
		// Setting the section to null drops the player's whole entry with all its keys.
		data.getData().set("Players." + target.getUniqueId(), null);
		data.saveData();
	}
	
	public static void print() throws PrintException, IOException{
		//Print the data file on the default printer, then a form feed.
		PrintService service = PrintServiceLookup.lookupDefaultPrintService();
		if(service == null)
		{
			throw new PrintException("No default printer found.");
		}
		String defaultPrinter = service.getName();
		System.out.println("Default printer: "+defaultPrinter);

		// The path is resolved through Main.plugin, so this only works while the plugin is
		// enabled.
		FileInputStream in = new FileInputStream(new File(Main.plugin.getDataFolder(), "PlayerData.yml"));
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		pras.add(new Copies(1));
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		Doc doc = new SimpleDoc(in, flavor, null);
		DocPrintJob job = service.createPrintJob();
		PrintJobWatcher pjw = new PrintJobWatcher(job);
		try
		{
			job.print(doc, pras);
			// Waits for the job before closing the stream it reads from.
			pjw.waitForDone();
		}
		finally
		{
			in.close();
		}

		// The form feed goes as a separate one-character job, sent only after the file job has
		// finished.
		InputStream ff = new ByteArrayInputStream("\f".getBytes());
		Doc docff = new SimpleDoc(ff, flavor, null);
		DocPrintJob jobff = service.createPrintJob();
		pjw = new PrintJobWatcher(jobff);
		jobff.print(docff, null);
		pjw.waitForDone();
	}
}
