// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
