package org.bukkit.map;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's map renderer: draws a map onto its canvas for one player. */
public abstract class MapRenderer {
	public abstract void render(MapView map, MapCanvas canvas, Player player);
}
