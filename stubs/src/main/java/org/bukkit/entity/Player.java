/*
 * Level starts at 30 rather than 0. sendMap renders the map at once on a blank canvas, with
 * renderers in list order, and prints a line for each send.
 */
package org.bukkit.entity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/** Stand-in for Bukkit's player: a command sender in a world, with levels and an inventory; a map sent to it is written to map_<id>.png. */
public class Player extends CommandSender implements LivingEntity {
	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location = new Location(0, 0);
	private int level = 30;
	private int totalExperience;

	public Player(String name, World world, String... permissions) {
		super(name, permissions);
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.get(0);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getTotalExperience() {
		return totalExperience;
	}

	public void setTotalExperience(int totalExperience) {
		this.totalExperience = totalExperience;
	}

	public void sendMap(MapView map) {
		MapCanvas canvas = new MapCanvas();
		for (MapRenderer renderer : map.getRenderers()) {
			renderer.render(map, canvas, this);
		}
		BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				image.setRGB(x, y, MapPalette.getColor(canvas.getPixel(x, y)).getRGB());
			}
		}
		try {
			ImageIO.write(image, "png", new File("map_" + map.getId() + ".png"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.out.println("Map " + map.getId() + " sent to " + getName());
	}
}
