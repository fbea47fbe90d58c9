/*
 * Each test hands console() the lines to type, runs the plugin on a ConsoleServer over a fresh
 * temporary folder, and gets back everything printed, one entry per line; file() then reads what
 * the plugin wrote under that folder. The printdata tests set the JVM-wide property printer.file,
 * which the default print service reads for its output path, and clear it in finally blocks so
 * that later tests don't inherit it. With stalledPrinter set, console()'s reader holds back the
 * end of input until the pipe has been drained and the plugin has reported the print's outcome,
 * because the server disables the plugin as soon as input ends.
 */
package me.lantazo.pd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import stubs.ConsoleServer;

/**
 * Runs the built plugin (plugin.yml and classes) on the stand-in server with stubs/players.yml,
 * typing the given console lines; Admin holds asnpd.admin, Steve does not. A line without a name is
 * the console's.
 */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PlayerDataCommandsTest {
	/**
	 * Steve's UUID as ConsoleServer's getUniqueId derives it from his name; savedata files his
	 * entry under this key.
	 */
	static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";
	/**
	 * The first and last lines of every run come from onEnable and onDisable, so they must match
	 * the plugin's text character for character.
	 */
	static final String ENABLED = Main.prefix + "Plugin succesfully enabled.";
	static final String DISABLED = Main.prefix + "Plugin succesfully disabled.";

	/**
	 * Fresh for each test, so every run starts with no plugin folder, and the first test can check
	 * the files that enabling creates.
	 */
	@TempDir
	Path dir;
	/** Set to a named pipe, a printer that takes its jobs only once the console's input has ended. */
	Path stalledPrinter;
	/**
	 * Filled only by the last readLine call, and only while stalledPrinter is set; the loop resets
	 * it on every call.
	 */
	String printed;

	String[] console(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Overriding readLine lets the test choose when the server sees end of input, which is
		// when it calls onDisable.
		BufferedReader input = new BufferedReader(new StringReader(String.join("\n", lines))) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				// Both jobs may come through one opening of the pipe.
				for (printed = ""; line == null && stalledPrinter != null && !printed.endsWith("\f"); ) {
					printed += new String(Files.readAllBytes(stalledPrinter), StandardCharsets.UTF_8);
				}
				// /printdata answers from a thread of its own: the input ends once it has.
				while (line == null && out.toString("UTF-8").contains("Start printing") && !out.toString("UTF-8").contains("printed.")) {
					LockSupport.parkNanos(10_000_000);
				}
				return line;
			}
		};
		// target/classes serves as the plugin jar, since URLClassLoader also loads from a folder,
		// so these tests need a prior build; run returns only after onDisable.
		new ConsoleServer(dir.toFile(), new PrintStream(out, true, "UTF-8")).run(new File("target/classes"),
				new File("stubs/players.yml"), input);
		// out[0] is always ENABLED, so the n-th reply to the typed lines is out[n].
		return out.toString("UTF-8").split("\n");
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
	}

	@Test
	void enableCreatesBothFilesOnFirstStartAndDisableSaysSo() throws Exception {
		// With no input, only the enable and disable messages appear, and both files hold an empty
		// map, which is written as "{}".
		assertArrayEquals(new String[] {ENABLED, DISABLED}, console());
		assertEquals("{}\n", file("plugins/ASN-PlayerData/Config.yml"));
		assertEquals("{}\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void playerdataSendsTheTargetsLiveValues() throws Exception {
		// The values come from stubs/players.yml through ConsoleServer's OnlinePlayer; EntityID 2
		// follows from players.size() + 1, meaning Steve is the second entry in that file.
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
		// The console gets the reply unprefixed, while a player's sendMessage adds "[Admin] ", so
		// out[2] is out[1] with that prefix. The second save must leave exactly one entry.
		String[] out = console("/savedata Steve", "Admin /savedata Steve");
		assertEquals(Main.prefix + "All player data from §cSteve §bhas been saved to PlayerData.yml", out[1]);
		assertEquals("[Admin] " + out[1], out[2]);
		assertEquals("Players:\n  " + STEVE + ":\n    Name: Steve\n    GameMode: creative\n    XP: 0.25\n"
				+ "    XP-Level: 7.0\n    Total-XP: 150.0\n    Food-Level: 18\n    Health-Level: 17.5\n    EntityID: 2\n"
				+ "    World: world_nether\n    OP: false\n    Ping: 35\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void removedataDropsTheEntry() throws Exception {
		// Two saves, then the console's remove, whose reply is the third, out[3].
		String[] out = console("Admin /savedata Steve", "Admin /savedata Admin", "/removedata Steve");
		assertEquals(Main.prefix + "Data from §cSteve §bhas been removed from de playerdata.yml file.", out[3]);
		assertFalse(file("plugins/ASN-PlayerData/PlayerData.yml").contains(STEVE));
	}

	@Test
	void refusesSendersWithoutPermissionMissingArgumentsOfflineNamesAndAbsentEntries() throws Exception {
		// Steve lacks the permission, so each of his four commands gets Main.perms; Notch isn't in
		// the players file, so he is "not found".
		String perms = "[Steve] " + Main.perms;
		assertArrayEquals(new String[] {ENABLED, perms, perms, perms, perms,
				Main.prefix + "Use: §c/playerdata <player>§b.",
				"[Admin] " + Main.prefix + "Use: §c/savedata <player>§b.",
				"[Admin] " + Main.prefix + "Use: §c/removedata <player>§b.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player not found.",
				"[Admin] " + Main.prefix + "Player §cSteve has no saved data in playerdata.yml",
				DISABLED},
				console("Steve /playerdata Admin", "Steve /savedata Admin", "Steve /removedata Admin", "Steve /printdata",
						"/playerdata", "Admin /savedata", "Admin /removedata",
						"Admin /playerdata Notch", "Admin /savedata Notch", "Admin /removedata Notch",
						"Admin /removedata Steve"));
		// The file still holds an empty map: no refused command wrote an entry.
		assertEquals("{}\n", file("plugins/ASN-PlayerData/PlayerData.yml"));
	}

	@Test
	void printdataPrintsTheFileThenAFormFeed() throws Exception {
		// Set before console() so that the print thread sees it when the job writes.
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

	@Test
	void printdataLetsTheServerGoOnWhileThePrinterStalls() throws Exception {
		stalledPrinter = dir.resolve("printer");
		// mkfifo is a Unix command. Writing to a FIFO blocks until a reader opens it, and this
		// test opens it only after the input ends, so the print stalls while the next line runs.
		new ProcessBuilder("mkfifo", stalledPrinter.toString()).start().waitFor();
		System.setProperty("printer.file", stalledPrinter.toString());
		try {
			String[] out = console("Admin /printdata", "Admin /playerdata Notch");
			// "Player not found." at out[2] before "File printed." at out[3] shows that the server
			// handled the next command while the printer was blocked.
			assertEquals("[Admin] " + Main.prefix + "Player not found.", out[2]);
			assertEquals("[Admin] " + Main.prefix + "File printed.", out[3]);
			assertEquals(file("plugins/ASN-PlayerData/PlayerData.yml") + "\f", printed);
		} finally {
			System.clearProperty("printer.file");
		}
	}

	@Test
	void printdataSaysSoWhenThereIsNoDefaultPrinterOrPrintingFails() throws Exception {
		String failed = Main.prefix + "The file could not be printed.";
		try {
			// An empty path makes the lookup report no default printer.
			System.setProperty("printer.file", "");
			assertEquals(failed, console("/printdata")[2]);
			// FileOutputStream can't create a file in a folder that doesn't exist, so the job
			// throws a PrintException.
			System.setProperty("printer.file", dir.resolve("missing/printed.out").toString());
			assertEquals(failed, console("/printdata")[2]);
		} finally {
			System.clearProperty("printer.file");
		}
	}
}
