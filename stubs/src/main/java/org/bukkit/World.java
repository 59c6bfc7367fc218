/*
 * Unlike a generated world, blocks are computed from the seed on each request. Grass lies at
 * heights 50 to 77, water fills up to 62 and ore-speckled stone lies below. Eight mobs stay fixed
 * near the origin, and dropItem only prints.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

/** Stand-in for a Minecraft world: its hills, water, biomes, ore and mobs all come from its seed. */
public class World {
	private static final int SEA_LEVEL = 62;
	private static final Material[] ORES = {Material.COAL_ORE, Material.IRON_ORE, Material.REDSTONE_ORE, Material.GOLD_ORE, Material.LAPIS_ORE, Material.DIAMOND_ORE};
	private final long seed;
	private final List<LivingEntity> mobs = new ArrayList<LivingEntity>();

	public World(long seed) {
		this.seed = seed;
		Random random = new Random(seed);
		for (int i = 0; i < 8; i++) {
			Location location = new Location(random.nextInt(64) - 32, random.nextInt(64) - 32);
			mobs.add(() -> location);
		}
	}

	public long getSeed() {
		return seed;
	}

	public List<LivingEntity> getLivingEntities() {
		return mobs;
	}

	public void dropItem(Location location, ItemStack item) {
		System.out.println("Dropped " + item);
	}

	public Biome getBiome(int x, int z) {
		return Biome.values()[(int) (noise(x, z, 40, 1) * Biome.values().length)];
	}

	public int getHighestBlockYAt(int x, int z) {
		return Math.max(ground(x, z), SEA_LEVEL);
	}

	public Block getHighestBlockAt(int x, int z) {
		return getBlockAt(x, getHighestBlockYAt(x, z), z);
	}

	public Block getBlockAt(int x, int y, int z) {
		int ground = ground(x, z);
		if (y > ground) {
			return new Block(y > SEA_LEVEL ? Material.AIR : Material.STATIONARY_WATER);
		}
		if (y == ground) {
			return new Block(Material.GRASS);
		}
		// Of 2000 stone blocks, 6 are coal, 5 iron and so on down to 1 diamond
		int roll = new Random(seed ^ x * 341873128712L ^ y * 132897987541L ^ z * 42317861L).nextInt(2000);
		for (int share = 6; share > 0; share--) {
			roll -= share;
			if (roll < 0) {
				return new Block(ORES[6 - share]);
			}
		}
		return new Block(Material.STONE);
	}

	private int ground(int x, int z) {
		return 50 + (int) (noise(x, z, 32, 0) * 28);
	}

	// Value noise: a random value from the seed at each corner of a grid, blended in between
	private double noise(int x, int z, int size, long salt) {
		int cellX = Math.floorDiv(x, size);
		int cellZ = Math.floorDiv(z, size);
		double u = (x - cellX * size) / (double) size;
		double v = (z - cellZ * size) / (double) size;
		double top = corner(cellX, cellZ, salt) * (1 - u) + corner(cellX + 1, cellZ, salt) * u;
		double bottom = corner(cellX, cellZ + 1, salt) * (1 - u) + corner(cellX + 1, cellZ + 1, salt) * u;
		return top * (1 - v) + bottom * v;
	}

	private double corner(int x, int z, long salt) {
		return new Random(seed + salt ^ x * 341873128712L ^ z * 132897987541L).nextDouble();
	}
}
