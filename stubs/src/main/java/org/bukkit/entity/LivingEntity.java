package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's living entity: a mob or player, where it stands. */
public interface LivingEntity {
	Location getLocation();
}
