/*
 * Bukkit plugin that handles three commands and runs one background task. /slimeballs trades
 * experience levels for slime balls. /map changes the map in the player's hand, either by
 * attaching one of the UtiliMap renderers or by editing its scale, center and renderer list.
 * /turbomaps adds or removes the player's name in a shared set. A repeating task started in
 * onEnable reads that set and pushes each listed player's held map to them, so the set must be
 * created before any command can run.
 */
import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;
import org.bukkit.plugin.java.JavaPlugin;

public class Flynt extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Names of players whose held map is resent on every task tick; /turbomaps writes it and the
	 * repeating task reads it, and it stays null until onEnable runs.
	 */
	private HashSet<String> turboEnabled;
	
	public void onEnable() {
		log.info("Flynt loaded! Maps are more awesome now.");
		
		turboEnabled = new HashSet<String>();
		// Runs on the main server thread, first after 60 ticks and then every 20 ticks, so turbo
		// players get a fresh map about once a second at the normal tick rate.
		getServer().getScheduler().scheduleSyncRepeatingTask(this,  new Runnable() {
			public void run() {
				for(Player player : getServer().getOnlinePlayers()) {
					if(turboEnabled.contains(player.getName())) {
						ItemStack currentItem = player.getItemInHand();
					
						// The map id is taken from the item's durability, so each held map
						// resolves to its own MapView.
						if(currentItem.getType() == Material.MAP) {
							// This is a map!
							short mapId = currentItem.getDurability();
							
							MapView map = getServer().getMap(mapId);
							// Sends the whole map to this player right away instead of waiting for
							// the normal map update.
							player.sendMap(map);
						}
					}
				}
			}
			
		}, 60L, 20L); // Speed in ticks
	}
	
	public void onDisable() {

	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// Stays null when the command comes from the console, which the player-only branches check
		// before use.
		Player player = null;
		if(sender instanceof Player) {
			player = (Player)sender;
		}
		
		if(cmd.getName().equalsIgnoreCase("slimeballs")) {
			// Returning false makes Bukkit show the command's usage text.
			if (args.length < 1) {
				sender.sendMessage(ChatColor.RED + "Specify levels to spend");
				return false;
			}
			if (player == null) {
				sender.sendMessage(ChatColor.RED + "Must be run by a player.");
				return true;
			}
			
			int spending = Integer.parseInt(args[0]);
			int level = player.getLevel();
			if (spending > level) {
				sender.sendMessage(ChatColor.RED + "You are not that strong!");
				return true;
			}
			
			if (spending <= 0) {
				sender.sendMessage(ChatColor.GREEN + "You are a silly person!");
				return true;
			}
			
			// Cost grows as a triangular number: spending n levels gives 1+2+...+n = n(n+1)/2
			// balls, so 5 levels give 15 and 20 levels give 210.
			int itemsToGive = 0;
			for (int i = 1; i <= spending; i++) {
				itemsToGive += i;
			}
			sender.sendMessage("Giving " + itemsToGive + " Slimeballs...");
			
			// Balls are handed out 64 at a time; for 210 the loop adds three full stacks (210,
			// 146, 82) and leaves 18 for the partial stack. Exactly 64 skips the loop and becomes
			// one partial stack of 64.
			ItemStack fullstack = new ItemStack(Material.SLIME_BALL, 64);
			while (itemsToGive > 64) {
				// addItem returns the items that did not fit, and these are dropped at the
				// player's feet so nothing is lost.
				for (ItemStack leftover : player.getInventory().addItem(fullstack).values()) {
					player.getWorld().dropItem(player.getLocation(), leftover);
				}
				itemsToGive -= 64;
			}
			ItemStack partialstack = new ItemStack(Material.SLIME_BALL, itemsToGive);
			for (ItemStack leftover : player.getInventory().addItem(partialstack).values()) {
				player.getWorld().dropItem(player.getLocation(), leftover);
			}
			
			// Levels are deducted only after every item has been given or dropped.
			player.setLevel(level - spending);
			player.setTotalExperience(player.getTotalExperience() + 1);
			return true;
		}
		
		// /map needs a map in hand; args[0] picks the action and the remaining args go to the
		// renderer's constructor, where "overlay" keeps the existing renderers.
		if(cmd.getName().equalsIgnoreCase("map")) {	
			if (player == null) {
				sender.sendMessage(ChatColor.RED + "Must be run by a player.");
				return true;
			}
			ItemStack currentItem = player.getItemInHand();
			
			if(currentItem.getType() == Material.MAP) {
				// This is a map!
				short mapId = currentItem.getDurability();
				
				MapView map = getServer().getMap(mapId);
				
				// Checked only after the held item, so a player holding no map gets the "not
				// holding a map" message even with no arguments.
				if (args.length < 1) {
					sender.sendMessage("Specify a map command.");
					return false;
				}
				
				if(args[0].equalsIgnoreCase("slimes")) {
					if(sender.hasPermission("flynt.map.slimes")) {
						// With only the subcommand given, copyOfRange yields an empty array and
						// the renderer replaces the map's custom renderers.
						MapSlimes renderer = new MapSlimes(Arrays.copyOfRange(args, 1, args.length));
						renderer.applyToMap(map);
						sender.sendMessage("Rendering slimes on map " + mapId);
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("mobs")) {
					if(sender.hasPermission("flynt.map.mobs")) {
						MobRadar renderer = new MobRadar(Arrays.copyOfRange(args, 1, args.length));
						renderer.applyToMap(map);
						sender.sendMessage("Rendering mobs on map " + mapId);
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("ores")) {
					if(sender.hasPermission("flynt.map.ores")) {
						MapOres renderer = new MapOres(Arrays.copyOfRange(args, 1, args.length));
						renderer.applyToMap(map);
						sender.sendMessage("Rendering ores on map " + mapId);
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("height")) {
					if(sender.hasPermission("flynt.map.height")) {
						MapHeight renderer = new MapHeight(Arrays.copyOfRange(args, 1, args.length));
						renderer.applyToMap(map);
						sender.sendMessage("Rendering height on map " + mapId);
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("biomes")) {
					if(sender.hasPermission("flynt.map.biomes")) {
						MapBiomes renderer = new MapBiomes(Arrays.copyOfRange(args, 1, args.length));
						renderer.applyToMap(map);
						sender.sendMessage("Rendering biomes on map " + mapId);
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("setscale")) {		
					if(sender.hasPermission("flynt.modify")) {
						if(args.length >= 2) {
							int scale = Integer.parseInt(args[1]);
							// valueOf returns null for an unknown byte, which gives the range
							// message. The renderers draw 2^scale blocks per pixel, so scale 2
							// means 4 blocks per pixel.
							MapView.Scale mapScale = MapView.Scale.valueOf((byte)scale);
							if(mapScale != null) {
								map.setScale(mapScale);
								sender.sendMessage("Set scale to " + scale);
							} else {
								sender.sendMessage(ChatColor.RED + "Scale must be 0 to 4");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Scale value required");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("setcenter")) {		
					if(sender.hasPermission("flynt.modify")) {
						
  						// Centers the map on the block the player stands on and in the player's
  						// world, which is where the renderers compute their world coordinates
  						// from.
  						map.setCenterX(player.getLocation().getBlockX());
  						map.setCenterZ(player.getLocation().getBlockZ());
  						map.setWorld(player.getWorld());
  						sender.sendMessage("Map center has been set.");
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
				} else if(args[0].equalsIgnoreCase("reset")) {
					if(sender.hasPermission("flynt.reset")) {
						// Custom renderers are found by comparing the class name string, the same
						// test used in UtiliMap.applyToMap, so the built-in renderer is kept.
						for(MapRenderer renderer : map.getRenderers()) {
							// Remove all the renderers except the CraftBukkit renderer
							if(!renderer.getClass().toString().equalsIgnoreCase("class org.bukkit.craftbukkit.map.CraftMapRenderer")) {
								map.removeRenderer(renderer);
							}
						}
						sender.sendMessage("Modifications removed. It's just a normal map now.");
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission!");
					}
					return true;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You are not holding a map!");
			}		
			return true;
		}
		
		// The argument "1" enables turbo and any other value disables it; permission is checked
		// before the player check.
		if(cmd.getName().equalsIgnoreCase("turbomaps")) {	
			if (args.length < 1) {
				return false;
			}
			
			if(sender.hasPermission("flynt.turbo")) {
				if (player == null) {
					sender.sendMessage(ChatColor.RED + "Must be run by a player.");
					return true;
				}
				if(args[0].equalsIgnoreCase("1")) {
					turboEnabled.add(player.getName());
					sender.sendMessage("Turbo maps enabled! Your bandwidth just shed a tear.");
				} else {
					turboEnabled.remove(player.getName());
					sender.sendMessage("Turbo maps disabled.");
				}
				
			} else {
				sender.sendMessage(ChatColor.RED + "You don't have permission!");
			}
			
			return true;
		}
			
		
		// Reached only for command names this plugin does not handle.
		return false;
	}
	
	
}
