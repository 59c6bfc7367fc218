/*
 * Each new view starts centred on 0, 0 at scale CLOSEST with one CraftMapRenderer, rather than
 * where the map was made.
 */
package org.bukkit.map;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.craftbukkit.map.CraftMapRenderer;

/** Stand-in for Bukkit's map view: a map's id, world, centre, scale and renderers. */
public class MapView {
	public enum Scale {
		CLOSEST, CLOSE, NORMAL, FAR, FARTHEST;

		public static Scale valueOf(byte value) {
			return value >= 0 && value < values().length ? values()[value] : null;
		}

		public byte getValue() {
			return (byte) ordinal();
		}
	}

	private final short id;
	private final List<MapRenderer> renderers = new ArrayList<MapRenderer>();
	private World world;
	private int centerX;
	private int centerZ;
	private Scale scale = Scale.CLOSEST;

	public MapView(short id, World world) {
		this.id = id;
		this.world = world;
		renderers.add(new CraftMapRenderer());
	}

	public short getId() {
		return id;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public int getCenterZ() {
		return centerZ;
	}

	public void setCenterZ(int centerZ) {
		this.centerZ = centerZ;
	}

	public Scale getScale() {
		return scale;
	}

	public void setScale(Scale scale) {
		this.scale = scale;
	}

	public List<MapRenderer> getRenderers() {
		return new ArrayList<MapRenderer>(renderers);
	}

	public void addRenderer(MapRenderer renderer) {
		renderers.add(renderer);
	}

	public boolean removeRenderer(MapRenderer renderer) {
		return renderers.remove(renderer);
	}
}
