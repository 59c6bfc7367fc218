package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's item stack: an amount of one material, with data byte 0 (map 0 for a map). */
public class ItemStack {
	private final Material type;
	private final int amount;
	private final MaterialData data = new MaterialData((byte) 0);

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public MaterialData getData() {
		return data;
	}

	public String toString() {
		return type + " x" + amount;
	}
}
