package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;

/** Stand-in for Bukkit's player inventory: 36 stacks at most, the first in the hand. */
public class PlayerInventory extends ArrayList<ItemStack> {
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			// Never merges stacks, unlike Bukkit.
			if (size() < 36) {
				add(items[i]);
			} else {
				leftover.put(i, items[i]);
			}
		}
		return leftover;
	}
}
