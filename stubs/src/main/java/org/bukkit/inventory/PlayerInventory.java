package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;

/** Stand-in for Bukkit's player inventory: the stacks a player holds, the first in the hand. */
public class PlayerInventory extends ArrayList<ItemStack> {
	public void addItem(ItemStack... items) {
		addAll(Arrays.asList(items));
	}
}
