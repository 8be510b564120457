// Stand-in for the Bukkit API (see README.md), written from what the plug-ins call: not Bukkit itself.
package org.bukkit.event;

public enum EventPriority {
	LOW, NORMAL
}
