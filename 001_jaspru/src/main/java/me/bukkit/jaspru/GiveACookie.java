/*
 * Serves three player commands that hand out cookies and keeps the plugin's config defaults. On
 * enable it writes default config values and creates the join listener. Each command checks a
 * permission and parses its arguments. randomcookies drops one 64-cookie stack at a point from
 * randomlocation, and raincookies spawns single cookies around one or all players through
 * letitrain and rainonallplayers. giveacookie adds one cookie to inventories. Config values are
 * read at each call, and a sender that is not a player only gets a log line and false.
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

public class GiveACookie extends JavaPlugin{
	
	@Override
	public void onEnable(){
		getLogger().info("Plugin Made By Tomlin Example");
		// Constructing the listener registers it with the plugin manager, so the instance needs no
		// field here.
		new PlayerListener(this);
		
		// Defaults go in before copyDefaults(true) and saveConfig, so missing keys are written to
		// the file while values already set are kept.
		this.getConfig().addDefault("cookierainfallradius", 7);
		this.getConfig().addDefault("cookiesperrain", 1000);
		this.getConfig().addDefault("cookiesmaxfallheight", 100);
		this.getConfig().addDefault("maxcookiesperrain", 20000);
		this.getConfig().addDefault("cookieonjoin", true);
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable(){
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ 
		if(sender instanceof Player){
			Player player = (Player)sender;
			
			
			if (cmd.getName().equalsIgnoreCase("randomcookies")){
				if(player.hasPermission("giveacookie.droprandom")){
					// A missing, non-numeric or non-positive radius returns false, so Bukkit shows the
					// command's usage text.
					if(!(args.length > 0 && args[0] != null && tryParseInt(args[0]) && Integer.parseInt(args[0]) > 0)){ return false; }
					
						World world = player.getWorld();
						
							// A fall height of 200 puts the stack up to 199 blocks above the
							// player's block height, within the radius horizontally.
							Location location = randomlocation(player.getLocation(), world, Integer.parseInt(args[0]), 200);
							ItemStack itemstack = new ItemStack(Material.COOKIE, 64);
							world.dropItem(location, itemstack);
						Bukkit.broadcastMessage(ChatColor.GREEN + player.getName() + 
								" dropped a stack of cookies in a radius of " + args[0] + " around him!");
					
				}else{ player.sendMessage(ChatColor.RED + "you don't have the permission to do this!"); }
				// Returning true after a permission refusal stops Bukkit from also showing the
				// usage text.
				return true;
			}
			if (cmd.getName().equalsIgnoreCase("raincookies")){
				if (player.hasPermission("giveacookie.raincookies")){
					
					if(args.length > 0 && args[0] != null){
						// The literal "all" always means everyone, even if a player with that name
						// is online.
						if (!args[0].equals("all") && Bukkit.getPlayer(args[0]) != null){
							
							Player player2 = Bukkit.getPlayer(args[0]);
							Bukkit.getLogger().info(player.getName() + " lets it rain cookies on " + player2.getName());
							// usethisvalue stays 0 when the count is missing or not numeric, and 0
							// means the configured cookiesperrain. A negative count passes the cap
							// check below, and letitrain then drops nothing.
							int usethisvalue = 0;
							if(args.length > 1 && args[1] != null && tryParseInt(args[1])){
								usethisvalue = Integer.parseInt(args[1]);
							}
							int cookiecount = (usethisvalue == 0) ? getConfig().getInt("cookiesperrain") : usethisvalue;
							if (cookiecount > getConfig().getInt("maxcookiesperrain")){
								player.sendMessage(ChatColor.RED + "This rain would be more than " + getConfig().getInt("maxcookiesperrain") + " cookies, it would lagg the server!!");
							}else if (letitrain(player2, usethisvalue)){
								player.sendMessage(ChatColor.GREEN + "you let it rain cookies on " + player2.getName() + "!" );
							}else {player.sendMessage(ChatColor.RED + player2.getName() + " cannot recieve a cookie rain!" );}
						}else if(args[0].equals("all")){
							if(!(args.length > 1 && args[1] != null && tryParseInt(args[1])))
								rainonallplayers(player, 0);
							else
								rainonallplayers(player, Integer.parseInt(args[1]));
						}else{player.sendMessage(ChatColor.RED + args[0] + " is not online!" );}
					}else{ rainonallplayers(player, 0);	}
				}else{ player.sendMessage(ChatColor.RED + "you don't have the permission to let it rain cookies!"); }
				return true;
			}
			
			if (cmd.getName().equalsIgnoreCase("giveacookie")){
					if (player.hasPermission("giveacookie.giftcookie")){
						if(args.length > 0 && args[0] != null){
							if (Bukkit.getPlayer(args[0]) != null){
								
								// Names are compared without regard to case, so targeting yourself
								// needs giveacookie.cangiveself.
								if (checkifsame(player, args[0]) && !player.hasPermission("giveacookie.cangiveself")){ player.sendMessage(ChatColor.RED + "you don't have the permission to give yourself a gift!");}
								else{
									Bukkit.getLogger().info(player.getName().toLowerCase() + " gifted " + args[0].toLowerCase() + " a cookie!");
									player.sendMessage("You gifted " + args[0] + " a cookie!");
									Player player2 = Bukkit.getPlayer(args[0]);
									
									if(!(args.length > 1 && args[1] != null))
									player2.sendMessage(ChatColor.GREEN + player.getName() + " gifted you a cookie!");
									
									else{
										String text = "";
										// Each argument after the target name gets a trailing
										// space, so the words hi there arrive as " hi there "
										// inside the quotes.
										for(int numbr = 1; numbr < args.length; numbr++){
											text += args[numbr] + " ";
										}
										player2.sendMessage(ChatColor.GREEN + player.getName() + " gifted you a cookie, " + "\" " + text + "\"");
									}
									
									ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
									player2.getInventory().addItem(itemstack);
								}
							}else{player.sendMessage(ChatColor.RED + args[0] + " is not online!" );}
						}else{
							// With no target, gifting everyone needs a further permission, and
							// without it false shows the usage.
							if (player.hasPermission("giveacookie.cangiveeveryone")){
							player.sendMessage(ChatColor.GREEN + " everyone got a cookie!");
							
								// The sender is online too, so they also get a cookie.
								for (Player player2: Bukkit.getServer().getOnlinePlayers()){
									player2.sendMessage(ChatColor.GREEN + player.getName() + " gifted you a cookie!");
									ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
									player2.getInventory().addItem(itemstack);
								}
							}else{return false;}
						}
					}else {player.sendMessage(ChatColor.RED + "you don't have the permission to gift someone a cookie!");}	
					return true;
				}
			}else{Bukkit.getLogger().info("You can't send this as a server!");}
		// Reached for console senders and for command names that none of the branches above match.
		return false;
	}
	
	/**
	 * Drops single cookies around a point 10 blocks above the target and returns false without
	 * dropping when the target lacks giveacookie.cangetrain. Each cookie gets its own
	 * randomlocation call and dropItem, so 1000 cookies means 1000 drops.
	 */
	private boolean letitrain(Player player2, int usethisvalue){
		if(player2.hasPermission("giveacookie.cangetrain")){
			player2.sendMessage(ChatColor.GREEN + "Yes! Cookie rain!");
			Location location1 = player2.getLocation();
			location1.setY(location1.getY() + 10);
			World world = location1.getWorld();
			int times = 0;
			if(usethisvalue == 0){
				times = getConfig().getInt("cookiesperrain");
			}else{ times = usethisvalue; }
			int radius = getConfig().getInt("cookierainfallradius");
			int fallheight = getConfig().getInt("cookiesmaxfallheight");
				for (int done = 0; done < times; done++){
					Location location = randomlocation(location1, world, radius, fallheight);
					ItemStack itemstack = new ItemStack(Material.COOKIE, 1);
					world.dropItem(location, itemstack);
				}
				return true;
		}else{return false;}
	}
	
	private boolean rainonallplayers(Player player, int howmany){
		// The total is players times the per-player count, computed as a long. With 5 players and
		// the default 1000 that is 5000, under the default cap of 20000. Players that letitrain
		// will skip still count toward the total.
		int PlayersOnline = this.getServer().getOnlinePlayers().length;
		int usevalue = 0;
		if(howmany == 0){ usevalue = getConfig().getInt("cookiesperrain"); }
		else{usevalue = howmany;}
		long totalcookies = (long) PlayersOnline * usevalue;
		
		if (totalcookies <= getConfig().getInt("maxcookiesperrain") ){
			for (Player player2 : Bukkit.getServer().getOnlinePlayers()){
				// howmany is passed on unchanged, so 0 again selects cookiesperrain inside
				// letitrain.
				letitrain(player2, howmany);
			}Bukkit.getLogger().info(player.getName() + " lets it rain " + totalcookies + " cookies on everyone!");
			player.sendMessage(ChatColor.GREEN + "you let it rain in total " + totalcookies + " cookies on everyone!" );
		}else{player.sendMessage(ChatColor.RED + "This rain would be more than " + getConfig().getInt("maxcookiesperrain") + " cookies, it would lagg the server!!"); }
		return true;
		
	}
	
	/**
	 * Case-insensitive name equality, and each comparison is logged.
	 */
	private boolean checkifsame(Player player, String againstwhat){
		againstwhat = againstwhat.toLowerCase();
		String playername = player.getName().toLowerCase();
		Bukkit.getLogger().info("comparing " + playername + " to " + againstwhat);
		if (playername.equals(againstwhat)){return true;}
		else{return false;}
		
		
	}
	
	/**
	 * Parses only to test the string, so callers parse it again when it passes.
	 */
	public boolean tryParseInt(String value) {  
		     try {  
		         Integer.parseInt(value);  
		         return true;  
		     } catch (NumberFormatException nfe) {  
		         return false;  
		     }  
		}

	// Random point within the horizontal radius and up to fallheight above the given location
	public Location randomlocation(Location location, World world, int radius, int fallheight){
		// A new Random is created on every call, including once per cookie in a rain.
		Random rand = new Random();

		// nextInt(radius*2) gives 0 to 2r-1, so the offset runs from -r to r-1; radius 7 gives -7
		// to 6. radius and fallheight must be positive, because nextInt throws on a bound of zero
		// or less.
		double randX = location.getX() + (rand.nextInt(radius*2) - radius);
		double randZ = location.getZ() + (rand.nextInt(radius*2) - radius);
		// Y is cut to a whole block before 0 to fallheight-1 is added.
		double randY = ((int)location.getY()) + rand.nextInt(fallheight);

		return new Location(world, randX, randY, randZ);
	}
	
}
