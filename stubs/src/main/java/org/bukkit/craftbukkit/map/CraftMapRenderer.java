package org.bukkit.craftbukkit.map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

/** Stand-in for the server's own map renderer: the plain map of the map's world, land and water. */
public class CraftMapRenderer extends MapRenderer {
	public void render(MapView map, MapCanvas canvas, Player player) {
		int pixelWidth = 1 << map.getScale().getValue();
		for (int x = 0; x < 128; x++) {
			for (int z = 0; z < 128; z++) {
				int worldX = map.getCenterX() + (x - 64) * pixelWidth;
				int worldZ = map.getCenterZ() + (z - 64) * pixelWidth;
				boolean water = map.getWorld().getHighestBlockAt(worldX, worldZ).getType() == Material.STATIONARY_WATER;
				// Two colours only, unlike the game's shaded map.
				canvas.setPixel(x, z, water ? MapPalette.matchColor(64, 64, 255) : MapPalette.matchColor(127, 178, 56));
			}
		}
	}
}
