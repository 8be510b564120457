// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: loads one plug-in by its plugin.yml and runs typed lines, printing to out what players
 * and the console see. Usage: java -jar stubs.jar PLUGIN.jar
 */
public class Server {
	public final PrintStream out;
	public final World world = new World();
	public File dataFolder;
	final CommandSender console = new CommandSender("console");
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger;
	private JavaPlugin plugin;
	private Map<String, Map<String, String>> commands;

	public Server(PrintStream out) {
		this.out = out;
		logger = new Logger("Server", null) {
			@Override
			public void log(LogRecord record) {
				out.println("[log] " + record.getMessage());
			}
		};
		Bukkit.server = this;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return logger;
	}

	/** Creates and enables the plug-in whose plugin.yml the loader holds, with its data folder in plugins. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File plugins) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		dataFolder = new File(plugins, (String) description.get("name"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Runs one typed line: "join NAME [op] [PERMISSION ...]", "NAME /COMMAND [ARGS ...]",
	 * "/COMMAND [ARGS ...]" from the console, or "stop". Returns false after stop.
	 */
	public boolean run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], new Location(world, 0, 64, 0), Arrays.asList(words).subList(2, words.length));
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return true;
		}
		int at = words[0].startsWith("/") ? 0 : 1;
		CommandSender sender = at == 0 ? console : Bukkit.getPlayer(words[0]);
		if (sender == null || words.length <= at || !words[at].startsWith("/")) {
			console.sendMessage("Not understood: " + line);
			return true;
		}
		String label = words[at].substring(1), name = label.toLowerCase();
		Map<String, String> command = commands.get(name);
		if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, at + 1, words.length)))
			sender.sendMessage(command.get("usage").replace("<command>", label));
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.run(line)) return;
			} catch (Exception e) {
				server.out.println("[console] " + e);
			}
		}
		server.run("stop");
	}
}
