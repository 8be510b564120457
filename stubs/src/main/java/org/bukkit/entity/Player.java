// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final Location location;
	private final List<String> permissions;
	private final PlayerInventory inventory;

	/** permissions holding "op" grants every permission. */
	public Player(String name, Location location, List<String> permissions) {
		super(name);
		this.location = location;
		this.permissions = permissions;
		inventory = new PlayerInventory(name);
	}

	public boolean hasPermission(String name) {
		return permissions.contains("op") || permissions.contains(name);
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
