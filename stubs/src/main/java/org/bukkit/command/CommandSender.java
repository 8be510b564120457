// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console, or a player. */
public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + name + "] " + message);
	}
}
