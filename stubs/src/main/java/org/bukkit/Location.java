package org.bukkit;

/** Stand-in for Bukkit's location: a block column of the world. */
public class Location {
	private final int x;
	private final int z;

	public Location(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockZ() {
		return z;
	}
}
