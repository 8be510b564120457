// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}

	public static Player getPlayer(String name) {
		for (Player player : server.getOnlinePlayers())
			if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	public static void broadcastMessage(String message) {
		for (Player player : server.getOnlinePlayers()) player.sendMessage(message);
		server.console.sendMessage(message);
	}
}
