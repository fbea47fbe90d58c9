package me.lantazo.pd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ConsoleServer;

/**
 * Runs the built plugin (plugin.yml and classes) on the stand-in server with stubs/players.yml,
 * typing the given console lines; Admin holds asnpd.admin, Steve does not.
 */
class PlayerDataCommandsTest {
	static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
	static final String ENABLED = Main.prefix + "Plugin succesfully enabled.";
	static final String DISABLED = Main.prefix + "Plugin succesfully disabled.";

	@TempDir
	Path dir;

	String[] console(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ConsoleServer(dir.toFile(), new PrintStream(out, true, "UTF-8")).run(new File("target/classes"),
				new File("stubs/players.yml"), new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8").split("\n");
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
	}

	@Test
	void enableCreatesBothFilesOnFirstStartAndDisableSaysSo() throws Exception {
		assertArrayEquals(new String[] {ENABLED, DISABLED}, console());
		assertEquals("{}\n", file("plugins/ASN-PlayerData/Config.yml"));
		assertEquals("{}\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void playerdataSendsTheTargetsLiveValues() throws Exception {
		assertArrayEquals(new String[] {ENABLED,
				"[Admin] §6§m==============§r§6 [PlayerData] §6§m==============",
				"[Admin] §bName: §cSteve",
				"[Admin] §bUUID: §c" + STEVE,
				"[Admin] §bEntityID: §c2",
				"[Admin] §bGameMode: §ccreative",
				"[Admin] §bXP: §c0.25",
				"[Admin] §bXP Level: §c7.0",
				"[Admin] §bTotal XP: §c150.0",
				"[Admin] §bFood Level: §c18",
				"[Admin] §bHealth Level: §c17.5",
				"[Admin] §bWorld: §cworld_nether",
				"[Admin] §bOP: §cfalse",
				"[Admin] §bPing: §c35",
				"[Admin] §6§m========================================",
				DISABLED}, console("Admin /playerdata steve"));
	}

	@Test
	void savedataWritesOneEntryUnderTheUuidAndSavingAgainReplacesIt() throws Exception {
		String[] out = console("Admin /savedata Steve", "Admin /savedata Steve");
		assertEquals("[Admin] " + Main.prefix + "All player data from §cSteve §bhas been saved to PlayerData.yml", out[2]);
		assertEquals("Players:\n  " + STEVE + ":\n    Name: Steve\n    GameMode: creative\n    XP: 0.25\n"
				+ "    XP-Level: 7.0\n    Total-XP: 150.0\n    Food-Level: 18\n    Health-Level: 17.5\n    EntityID: 2\n"
				+ "    World: world_nether\n    OP: false\n    Ping: 35\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void removedataDropsTheEntry() throws Exception {
		String[] out = console("Admin /savedata Steve", "Admin /savedata Admin", "Admin /removedata Steve");
		assertEquals("[Admin] " + Main.prefix + "Data from §cSteve §bhas been removed from de playerdata.yml file.", out[3]);
		assertFalse(file("plugins/ASN-PlayerData/PlayerData.yml").contains(STEVE));
	}

	@Test
	void refusesSendersWithoutPermissionMissingArgumentsOfflineNamesAndAbsentEntries() throws Exception {
		String perms = "[Steve] " + Main.perms;
		assertArrayEquals(new String[] {ENABLED, perms, perms, perms, perms,
				"[Admin] " + Main.prefix + "Use: §c/playerdata <player>§b.",
				"[Admin] " + Main.prefix + "Use: §c/savedata <player>§b.",
				"[Admin] " + Main.prefix + "Use: §c/removedata <player>§b.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player §cSteve has no saved data in playerdata.yml",
				DISABLED},
				console("Steve /playerdata Admin", "Steve /savedata Admin", "Steve /removedata Admin", "Steve /printdata",
						"Admin /playerdata", "Admin /savedata", "Admin /removedata",
						"Admin /playerdata Notch", "Admin /savedata Notch", "Admin /removedata Notch",
						"Admin /removedata Steve"));
		assertEquals("{}\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void printdataPrintsTheFileThenAFormFeed() throws Exception {
		System.setProperty("printer.file", dir.resolve("printed.out").toString());
		try {
			String[] out = console("Admin /savedata Steve", "Admin /printdata");
			assertEquals("[Admin] " + Main.prefix + "Start printing...", out[2]);
			assertEquals("[Admin] " + Main.prefix + "File printed.", out[3]);
			assertEquals(file("plugins/ASN-PlayerData/PlayerData.yml") + "\f", file("printed.out"));
		} finally {
			System.clearProperty("printer.file");
		}
	}
}
