package org.bukkit;

/** Stand-in for Bukkit's materials: the blocks of the stand-in world and the items Flynt uses. */
public enum Material {
	AIR, STONE, GRASS, WATER, STATIONARY_WATER, WATER_LILY, COAL_ORE, IRON_ORE, REDSTONE_ORE, GOLD_ORE, LAPIS_ORE, DIAMOND_ORE, MAP, SLIME_BALL
}
