/*
 * Drives the GiveACookie plug-in through an in-process Server that prints player, console and log
 * output into one buffer, then checks that text, config.yml, drop locations and inventories. run
 * loads and enables the plug-in on its first call, so config must come before that call. Players
 * join at height 64, so every rain drop is expected between 74 and 174.
 */
package me.bukkit.jaspru;

import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs 002's own GiveACookie, with 001's PlayerListener. */
public class GiveACookieTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * Created by the first run, which also makes it the server that Bukkit.getPlayer searches.
	 */
	private Server server;

	/** Loads the plug-in from plugin.yml on the first call, as the server's main does; returns what the lines printed. */
	private String run(String... lines) throws Exception {
		bytes.reset();
		if (server == null) {
			server = new Server(new PrintStream(bytes, true, "UTF-8"));
			server.load(getClass().getClassLoader(), folder.getRoot());
		}
		for (String line : lines) server.run(line);
		return bytes.toString("UTF-8");
	}

	/**
	 * Must be called before the first run, because the plug-in reads config.yml when it is
	 * enabled.
	 */
	private File config(String text) throws Exception {
		File file = new File(folder.getRoot(), "GiveACookie/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Y is fixed to [74, 174): 10 above the join height, with the default fall height of 100. A
	 * count of 0 skips the bounds check.
	 */
	private void assertDrops(int count, int radius) {
		assertEquals(count, server.world.drops.size());
		for (Location drop : server.world.drops) {
			assertTrue(drop.getX() >= -radius && drop.getX() < radius && drop.getZ() >= -radius && drop.getZ() < radius);
			assertTrue(drop.getY() >= 74 && drop.getY() < 174);
		}
	}

	@Test
	public void enableWritesMissingDefaultsAndDisableSaves() throws Exception {
		File file = config("cookiesperrain: 5\n");
		assertTrue(run().startsWith("[log] Plugin Made By Crumbwright\n"));
		// Enabling keeps the set 5 and appends the four missing defaults in the order the plug-in
		// added them.
		assertEquals("cookiesperrain: 5\ncookierainfallradius: 7\ncookiesmaxfallheight: 100\nmaxcookiesperrain: 20000\ncookieonjoin: true\n",
				new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		file.delete();
		run("stop");
		assertTrue(file.exists());
	}

	@Test
	public void joiningPlayerWithOnjoinGetsACookie() throws Exception {
		run();
		// Only the end is compared, so any log lines before the greeting are left unchecked.
		assertTrue(run("join bob giveacookie.onjoin").endsWith("[bob] " + GREEN + "Hello bob! Here is a cookie for you!\nbob gets 1 COOKIE\n"));
		assertEquals("", run("join carl"));
	}

	@Test
	public void raincookiesOnAPlayerCapsOnlyTheGivenAmount() throws Exception {
		config("cookiesperrain: 5\nmaxcookiesperrain: 4\ncookierainfallradius: 2\n");
		// 4 equals the cap of 4, so it is allowed.
		String out = run("join alice giveacookie.raincookies", "join bob giveacookie.cangetrain", "alice /raincookies bob 4");
		assertTrue(out.contains("[bob] " + GREEN + "Yes! Cookie rain!"));
		assertTrue(out.endsWith("[alice] " + GREEN + "you let it rain cookies on bob!\n"));
		assertDrops(4, 2);
		// With no amount, cookiesperrain 5 is used even though it exceeds the cap of 4, giving 4 +
		// 5 = 9 drops; the cap is checked only on an explicit amount.
		run("alice /raincookies bob");
		assertDrops(9, 2);
		// An explicit 5 is over the cap of 4, so it adds no drops.
		assertTrue(run("alice /raincookies bob 5").endsWith("[alice] " + RED + "This rain would be more than 4 cookies, it would lagg the server!!\n"));
		assertDrops(9, 2);
	}

	@Test
	public void raincookiesRefusals() throws Exception {
		run("join alice giveacookie.raincookies", "join bob");
		// bob lacks giveacookie.cangetrain.
		assertTrue(run("alice /raincookies bob 2").endsWith("[alice] " + RED + "bob cannot recieve a cookie rain!\n"));
		assertEquals("[alice] " + RED + "dave is not online!\n", run("alice /raincookies dave"));
		assertEquals("[bob] " + RED + "you don't have the permission to let it rain cookies!\n", run("bob /raincookies alice"));
		assertDrops(0, 0);
	}

	@Test
	public void raincookiesOnEveryoneUpToTheCap() throws Exception {
		config("cookiesperrain: 2\nmaxcookiesperrain: 6\n");
		run("join alice op", "join bob giveacookie.cangetrain", "join carl");
		// All three online players count toward the total, 3 × 2 = 6, which is within the cap.
		// Only alice (op) and bob hold cangetrain, so 4 items drop within the default radius of 7.
		assertTrue(run("alice /raincookies all 2").endsWith("[alice] " + GREEN + "you let it rain in total 6 cookies on everyone!\n"));
		assertDrops(4, 7);
		run("alice /raincookies");
		assertDrops(8, 7);
		// 3 × 3 = 9 exceeds 6, so nothing more drops.
		assertEquals("[alice] " + RED + "This rain would be more than 6 cookies, it would lagg the server!!\n", run("alice /raincookies all 3"));
		assertDrops(8, 7);
	}

	@Test
	public void giveacookieToAPlayer() throws Exception {
		run("join alice giveacookie.giftcookie", "join bob");
		// The word after the name is ignored, and bob gets only the plain gift message.
		assertTrue(run("alice /giveacookie bob happy").endsWith("[alice] You gifted bob a cookie!\n[bob] " + GREEN
				+ "alice gifted you a cookie!\nbob gets 1 COOKIE\n"));
		assertEquals(1, Bukkit.getPlayer("bob").getInventory().items.size());
	}

	@Test
	public void giveacookieRefusals() throws Exception {
		run("join alice giveacookie.giftcookie", "join bob");
		// Alice matches alice when case is ignored, so this self-gift is refused.
		assertTrue(run("alice /giveacookie Alice").endsWith("[alice] " + RED + "you don't have the permission to give yourself a gift!\n"));
		assertEquals("[alice] " + RED + "dave is not online!\n", run("alice /giveacookie dave"));
		assertEquals("[bob] " + RED + "you don't have the permission to gift someone a cookie!\n", run("bob /giveacookie alice"));
		assertEquals(0, Bukkit.getPlayer("alice").getInventory().items.size());
	}

	@Test
	public void giveacookieToEveryone() throws Exception {
		run("join alice giveacookie.giftcookie giveacookie.cangiveeveryone", "join bob giveacookie.giftcookie");
		// alice gets the summary; then each online player in join order, the giver included, gets
		// a cookie.
		assertEquals("[alice] " + GREEN + " everyone got a cookie!\n[alice] " + GREEN + "alice gifted you a cookie!\nalice gets 1 COOKIE\n[bob] "
				+ GREEN + "alice gifted you a cookie!\nbob gets 1 COOKIE\n", run("alice /giveacookie"));
		// Without cangiveeveryone, bob's bare command prints the usage, which takes no message.
		assertEquals("[bob] /giveacookie [player]\n", run("bob /giveacookie"));
	}

	@Test
	public void consoleCommandsAreRefused() throws Exception {
		run();
		// From the console the plug-in logs a refusal and returns false, so the usage line follows
		// it.
		assertEquals("[log] You can't send this as a server!\n[console] /raincookies [player|all] [amount]\n", run("/raincookies"));
	}
}
