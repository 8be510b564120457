/*
 * Handles two player commands for a Bukkit server plugin: one gives a single cookie to a named
 * player or to everyone online, and the other drops many cookie items around one or all online
 * players. onEnable sets up config defaults, which the rain code reads on every call for the
 * radius, height, per-rain amount and the upper limit. onCommand checks permissions and arguments,
 * then passes work to letitrain for one player or to rainonallplayers, which first checks the
 * total against the limit and then calls letitrain for each online player.
 */
package me.bukkit.jaspru;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class GiveACookie extends JavaPlugin {
	
	public void onEnable() {
		getLogger().info("Plugin Made By Crumbwright");
		new PlayerListener(this);
		//Config
		getConfig().addDefault("cookierainfallradius", 7);
		getConfig().addDefault("cookiesperrain", 1000);
		getConfig().addDefault("cookiesmaxfallheight", 100);
		getConfig().addDefault("maxcookiesperrain", 20000);
		getConfig().addDefault("cookieonjoin", true);
		// Missing keys are filled from the defaults above, and saveConfig then writes them to the
		// config file so it lists every key.
		getConfig().options().copyDefaults(true);
        saveConfig();
	}
	public void onDisable() {
		saveConfig();
	}
	//onCommand
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;	
			//rainCookies
			if (cmd.getName().equalsIgnoreCase("raincookies")) {
				if(player.hasPermission("giveacookie.raincookies")){
					// With no target, it rains on everyone using the configured per-rain amount,
					// because zero means "use the default".
					if(args.length > 0 && args[0] != null){
						if(!args[0].equals("all") && Bukkit.getPlayer(args[0]) != null){
							Player playertocookie = Bukkit.getPlayer(args[0]);
							Bukkit.getLogger().info(player.getName() + " lets it rain cookies on " + playertocookie.getName());
							
							//check if theres amount
							int usethisvalue = 0;
							// An amount that does not parse as an int is ignored, and the value
							// stays 0, which later becomes the configured cookiesperrain.
							if(args.length > 1 && args[1] != null && tryParseInt(args[1])){
								usethisvalue = Integer.parseInt(args[1]);
							}
							//let it rain
							if(usethisvalue > getConfig().getInt("maxcookiesperrain")){
								player.sendMessage(ChatColor.RED + "This rain would be more than " + getConfig().getInt("maxcookiesperrain") + " cookies, it would lagg the server!!");
							} else if(letitrain(playertocookie, usethisvalue)){
								player.sendMessage(ChatColor.GREEN + "you let it rain cookies on " + playertocookie.getName() + "!");
							} else {
								player.sendMessage(ChatColor.RED + playertocookie.getName() + " cannot recieve a cookie rain!");
							}
						} else {
							// The word "all" rains on everyone, even when an online player matches it.
							if(args[0].equals("all")){
								if(args.length > 1 && args[1] != null && tryParseInt(args[1])){
									rainonallplayers(player, Integer.parseInt(args[1]));
								} else rainonallplayers(player, 0);
							} else player.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					} else {
						rainonallplayers(player, 0);
					}
				} else {
					player.sendMessage(ChatColor.RED + "you don't have the permission to let it rain cookies!");
				}
				// Returning true tells Bukkit the command was handled, so no usage text is shown.
				return true;
			}
			
			if (cmd.getName().equalsIgnoreCase("giveacookie")) {
				if(player.hasPermission("giveacookie.giftcookie")){
					
					if(args.length > 0 && args[0] != null){
						if(Bukkit.getPlayer(args[0]) != null){
							// The names are compared ignoring case, so typing your own name in
							// another case still counts as giving to yourself.
							if(checkifsame(player, args[0]) && !player.hasPermission("giveacookie.cangiveself")){
								player.sendMessage(ChatColor.RED + "you don't have the permission to give yourself a gift!");
							} else {
								//give
								Bukkit.getLogger().info(player.getName().toLowerCase() + " gifted " + args[0].toLowerCase() + " a cookie!");
								player.sendMessage("You gifted " + args[0] + " a cookie!");
								Player playertocookie = Bukkit.getPlayer(args[0]);
	
								playertocookie.sendMessage(ChatColor.GREEN + player.getName() + " gifted you a cookie!");
								
								ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
								playertocookie.getInventory().addItem(itemstack);
							}
						} else {
							player.sendMessage(ChatColor.RED + args[0] + " is not online!");
						}
					} else {
						if(player.hasPermission("giveacookie.cangiveeveryone")){
							//give to everyone
							player.sendMessage(ChatColor.GREEN + " everyone got a cookie!");
							for(Player playertocookie : Bukkit.getServer().getOnlinePlayers()){
								playertocookie.sendMessage(ChatColor.GREEN + player.getName() + " gifted you a cookie!");
								
								ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
								playertocookie.getInventory().addItem(itemstack);
							}
						} else return false;
					}
				} else {
					player.sendMessage(ChatColor.RED + "you don't have the permission to gift someone a cookie!");
				}
				return true;
			} 
		} else {
			// Commands from the console are only logged. The method then falls through to return
			// false.
			Bukkit.getLogger().info("You can't send this as a server!");
		}
		return false; 
	}
	
	
	//let it rain
	@SuppressWarnings("deprecation")
	private boolean letitrain(Player player, int usethisvalue) {
		// The target's own permission decides whether they can receive rain, whatever the sender
		// is allowed to do.
		if(player.hasPermission("giveacookie.cangetrain")){
			player.sendMessage(ChatColor.GREEN + "Yes! Cookie rain!");
			Location loc = player.getLocation();
			// The drops start 10 blocks above the player, so the lowest cookie is still above
			// their head.
			loc.setY(loc.getY() + 10);
	
			World world = loc.getWorld();
			int cookiesleft = 0;
			// Zero stands for "not given", so it is replaced by the configured cookiesperrain.
			if(usethisvalue == 0) cookiesleft = getConfig().getInt("cookiesperrain"); else cookiesleft = usethisvalue;
			int maxradius = getConfig().getInt("cookierainfallradius");
			int maxheight = getConfig().getInt("cookiesmaxfallheight");
		
			Random rand = new Random();
			int cookiesdone = 0;
			while(cookiesdone < cookiesleft){
				// nextInt(2r) gives 0 to 2r-1, so the offset runs from -r to r-1. With r = 7 that
				// is -7 to 6 blocks around the player.
				double newX = loc.getX() + (rand.nextInt(maxradius*2) - maxradius);
				double newZ = loc.getZ() + (rand.nextInt(maxradius*2) - maxradius);
				// The base height is cut to a whole block before the random lift is added. With
				// maxheight 100 and the player at 64.5, the base is 74, so Y runs from 74 to 173.
				double newY = (int) loc.getY() + rand.nextInt(maxheight);
				Location rainloc = new Location (world, newX, newY, newZ);
				ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
				world.dropItem(rainloc, itemstack);
				cookiesdone++;
			}
			return true;
		} else return false;
		
	}
	//let it rain on all players
	private boolean rainonallplayers(Player player, int howmany){
		int PlayersOnline = getServer().getOnlinePlayers().length;
		int usevalue = 0;
		if(howmany == 0) usevalue = getConfig().getInt("cookiesperrain"); else usevalue = howmany;
		// The product is done in long, so large counts cannot wrap past the int range before the
		// comparison. For example, 5 players at 1000 cookies each gives 5000, which is within
		// 20000.
		long totalcookies = (long) PlayersOnline * usevalue;
		if(totalcookies <= getConfig().getInt("maxcookiesperrain")){
			for(Player playertocookie : Bukkit.getServer().getOnlinePlayers()){
				// The raw howmany is passed, so a zero still becomes the default inside letitrain.
				// Players without cangetrain get nothing, but they were still counted in the
				// total.
				letitrain(playertocookie, howmany);
			}
			Bukkit.getLogger().info(player.getName() + " lets it rain " + totalcookies + " cookies on everyone!");
			player.sendMessage(ChatColor.GREEN + "you let it rain in total " + totalcookies + " cookies on everyone!");
			return true;
		} else player.sendMessage(ChatColor.RED + "This rain would be more than " + getConfig().getInt("maxcookiesperrain") + " cookies, it would lagg the server!!");
		return true;
	}
	
	//check if player is the same
	private boolean checkifsame(Player player, String againstwhat) {
		String playername = player.getName().toLowerCase();
		String playertogift = againstwhat.toLowerCase();
		// Every comparison is written to the server log.
		Bukkit.getLogger().info("comparing " + playername + " to " + playertogift);
		if (playername.equals(playertogift)){
			return true;
		}
		return false;
	}
	//try parse int
	public boolean tryParseInt(String value) {  
	     try {  
	         Integer.parseInt(value);  
	         return true;  
	      } catch (NumberFormatException nfe) {  
	          return false;  
	      }  
	}
}
