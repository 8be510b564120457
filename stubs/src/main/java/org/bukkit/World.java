// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	/** Where each item was dropped, for the tests. */
	public final List<Location> drops = new ArrayList<>();

	public void dropItem(Location location, ItemStack item) {
		drops.add(location);
		Bukkit.getServer().out.println(item + " dropped at " + location);
	}
}
