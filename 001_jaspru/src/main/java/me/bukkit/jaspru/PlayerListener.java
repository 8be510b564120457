/*
 * Gives each joining player one cookie when they hold giveacookie.onjoin and the plugin's
 * cookieonjoin flag is true. The constructor registers the listener itself and keeps the plugin so
 * its config can be read at each join.
 */
package me.bukkit.jaspru;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {
	
GiveACookie cookiegiver;

public PlayerListener(GiveACookie main){

    main.getServer().getPluginManager().registerEvents(this, main);
    this.cookiegiver = main; 
}
    /**
     * LOW priority runs this handler before handlers at NORMAL or higher.
     */
    @EventHandler(priority=EventPriority.LOW)
    public void onPlayerJoin (PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// The flag is read again at every join rather than being stored.
		if (player.hasPermission("giveacookie.onjoin") && cookiegiver.getConfig().getBoolean("cookieonjoin")){
			Bukkit.getLogger().info("Can get cookie on join: " +	cookiegiver.getConfig().getBoolean("cookieonjoin"));
			Bukkit.getLogger().info(player.getName() + " Joined the game and got a cookie!");
			player.sendMessage(ChatColor.GREEN + "Hello " + player.getName() + "! Here is a cookie for you!");
			ItemStack itemstack = new ItemStack(Material.COOKIE,1);
			player.getInventory().addItem(itemstack);
		}
		
    }
}
