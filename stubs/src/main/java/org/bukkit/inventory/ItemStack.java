package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's item stack: an amount of one material; a map's durability is its id. */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public String toString() {
		return type + " x" + amount;
	}
}
