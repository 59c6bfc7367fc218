package org.bukkit.block;

import org.bukkit.Material;

/** Stand-in for Bukkit's block: what one place of the world is made of. */
public class Block {
	private final Material type;

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
