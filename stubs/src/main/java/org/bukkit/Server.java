/*
 * Unlike a running server, time passes only when a line is handled: its command runs, then exactly
 * 20 ticks, then the held map is sent. /tp is answered here and takes only x and z. getMap makes
 * any missing map rather than giving null as Bukkit does.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapView;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Minecraft server: loads the plug-in plugin.yml names, in one world with one player, who types the lines of standard input. */
public class Server {
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World(20120301L);
	private final Map<Short, MapView> maps = new HashMap<Short, MapView>();
	private final Player[] players;
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	public Server(String... permissions) throws ReflectiveOperationException {
		players = new Player[] {new Player("Steve", world, permissions)};
		players[0].getInventory().addItem(new ItemStack(Material.MAP, 1));
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
		server.plugin.onDisable();
	}

	// One line: the player's command, a second of ticks, the held map sent
	public void handle(String line) {
		Player player = players[0];
		dispatch(player, line);
		for (int tick = 0; tick < 20; tick++) {
			scheduler.tick();
		}
		ItemStack hand = player.getItemInHand();
		if (hand.getType() == Material.MAP) {
			player.sendMap(getMap(hand.getDurability()));
		}
		System.out.println("Level " + player.getLevel() + ", inventory " + player.getInventory());
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String name = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			if (name.equals("tp")) {
				((Player) sender).teleport(new Location(Integer.parseInt(args[0]), Integer.parseInt(args[1])));
			} else if (!commands.containsKey(name)) {
				sender.sendMessage("Unknown command.");
			} else if (!plugin.onCommand(sender, new Command(name), words[0], args)) {
				sender.sendMessage(commands.get(name).get("usage"));
			}
		} catch (RuntimeException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player[] getOnlinePlayers() {
		return players;
	}

	public MapView getMap(short id) {
		return maps.computeIfAbsent(id, key -> new MapView(key, world));
	}
}
