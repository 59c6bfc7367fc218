/*
 * Each test types lines into a fresh server that has every permission. It then checks what was
 * printed and the colours of map_0.png, which each map send overwrites. So messages and image both
 * reflect only the most recent lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.BiPredicate;

import javax.imageio.ImageIO;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Flynt as the stand-in server loads it; map 0 in hand is centred on the spawn at scale 0: pixel x, z shows column x - 64, z - 64. */
public class FlyntTest {
	/**
	 * Catches everything printed during a test; console keeps the real stream so that stop can
	 * restore it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Server server;
	private World world;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		// "*" grants every permission, and world is the single player's world, used to look up
		// columns.
		server = new Server("*");
		world = server.getOnlinePlayers()[0].getWorld();
	}

	@After
	public void stop() {
		System.setOut(console);
	}

	/**
	 * Clearing out first means the result holds only what these lines print.
	 */
	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private static BufferedImage sent() throws IOException {
		return ImageIO.read(new File("map_0.png"));
	}

	private static Color pixel(int[] at) throws IOException {
		return new Color(sent().getRGB(at[0], at[1]));
	}

	/**
	 * Passes the colour through the palette so it is quantised like a rendered pixel: 93, 236, 245
	 * becomes 64, 255, 255.
	 */
	private static Color color(int r, int g, int b) {
		return MapPalette.getColor(MapPalette.matchColor(r, g, b));
	}

	/**
	 * Tests columns in map order, x first, and returns the first match as pixel coordinates: index
	 * 130 is pixel 1, 2, which is column -63, -62.
	 */
	private static int[] find(BiPredicate<Integer, Integer> column) {
		for (int x = 0; x < 128 * 128; x++) {
			if (column.test(x / 128 - 64, x % 128 - 64)) {
				return new int[] {x / 128, x % 128};
			}
		}
		throw new AssertionError("no such column on the map");
	}

	private Set<Material> column(int x, int z) {
		Set<Material> types = EnumSet.noneOf(Material.class);
		for (int y = 0; y < 128; y++) {
			types.add(world.getBlockAt(x, y, z).getType());
		}
		return types;
	}

	@Test
	public void slimeballs() {
		String seen = type("/slimeballs 12");
		// The player starts at level 30, so spending 12 leaves 18, and the 78 slime balls make one
		// stack of 64 plus one of 14.
		assertTrue(seen.startsWith("Giving 78 Slimeballs...\nMap 0 sent to Steve\nLevel 18, inventory [MAP x1, SLIME_BALL x64, SLIME_BALL x14]"));
		assertTrue(type("/slimeballs").startsWith("Specify levels to spend\n/slimeballs <levels>"));
		assertTrue(type("/slimeballs 31").startsWith("You are not that strong!"));
		assertTrue(type("/slimeballs 0").contains("You are a silly person!\nMap 0 sent to Steve\nLevel 18"));
		// With the map and the two slime stacks already held, 33 more stacks make 36, the
		// inventory's limit, so the next stacks are dropped.
		server.getOnlinePlayers()[0].getInventory().addAll(Collections.nCopies(33, new ItemStack(Material.SLIME_BALL, 64)));
		assertTrue(type("/slimeballs 12").contains("Dropped SLIME_BALL x64\nDropped SLIME_BALL x14"));
	}

	@Test
	public void heightAndBiomes() throws Exception {
		type("/map height");
		Color land = pixel(find((x, z) -> world.getHighestBlockAt(x, z).getType() == Material.GRASS));
		Color water = pixel(find((x, z) -> world.getHighestBlockAt(x, z).getType() == Material.STATIONARY_WATER));
		// Land must be a grey with equal red, green and blue, and water must have no red or green.
		assertTrue(land.getRed() == land.getBlue() && land.getGreen() == land.getBlue());
		assertEquals(0, water.getRed() + water.getGreen());
		assertTrue(type("/map biomes").contains("Rendering biomes on map 0"));
		assertEquals(color(0, 87, 0), pixel(find((x, z) -> world.getBiome(x, z) == Biome.RAINFOREST)));
		// The map's id is the durability of the stack in slot 0.
		server.getOnlinePlayers()[0].getInventory().set(0, new ItemStack(Material.MAP, 1, (short) 200));
		assertTrue(type("/map height").contains("Rendering height on map 200"));
	}

	@Test
	public void slimes() throws Exception {
		assertTrue(type("/map slimes").contains("Rendering slimes on map 0"));
		BufferedImage map = sent();
		assertEquals(color(0, 0, 0).getRGB(), map.getRGB(64, 64));
		find((x, z) -> map.getRGB(x + 64, z + 64) == color(0, 128, 0).getRGB());
		// Chunk 1035, 1035: a slime chunk in the game's int sums, not in doubles
		type("/tp 16560 16560", "/map setcenter", "/map slimes");
		// Pixel 72, 72 is 8 blocks past the new centre, at column 16568. That is still chunk 1035,
		// since 1035 times 16 is 16560.
		assertEquals(color(0, 128, 0).getRGB(), sent().getRGB(72, 72));
	}

	@Test
	public void mobs() throws Exception {
		type("/map mobs");
		Location mob = world.getLivingEntities().get(0).getLocation();
		// At scale 0 centred on 0, 0, a block's pixel is its coordinates plus 64. Corner 0, 0 is
		// column -64, -64, outside the -32 to 31 range the mobs stand in.
		assertEquals(color(255, 0, 0), pixel(new int[] {mob.getBlockX() + 64, mob.getBlockZ() + 64}));
		assertEquals(color(255, 255, 255), pixel(new int[] {0, 0}));
	}

	@Test
	public void oresAndOverlay() throws Exception {
		int[] bare = find((x, z) -> column(x, z).stream().noneMatch(type -> type.name().endsWith("_ORE")));
		type("");
		Color plain = pixel(bare);
		type("/map ores overlay");
		// With overlay, an ore-free column keeps the plain map's colour; a column holding both
		// diamond and coal shows diamond, the rarer.
		assertEquals(plain, pixel(bare));
		assertEquals(color(93, 236, 245), pixel(find((x, z) -> column(x, z).containsAll(EnumSet.of(Material.DIAMOND_ORE, Material.COAL_ORE)))));
		type("/map ores");
		assertEquals(color(255, 255, 255), pixel(bare));
	}

	@Test
	public void setscaleSetcenterAndReset() {
		MapView map = server.getMap((short) 0);
		type("/map setscale 2", "/map setscale 9", "/tp 100 -40", "/map setcenter");
		// The out-of-range scale 9 leaves the earlier 2 in place.
		assertEquals(2, map.getScale().getValue());
		assertEquals(100, map.getCenterX());
		assertEquals(-40, map.getCenterZ());
		assertTrue(type("/map slimes", "/map mobs overlay", "/map reset").contains("It's just a normal map now."));
		// Only the renderer every map view starts with remains.
		assertEquals(1, map.getRenderers().size());
	}

	@Test
	public void turbomaps() {
		// The task starts at tick 60, as the third line ends; the server sends the map after each line too
		assertEquals(4, type("/turbomaps 1", "", "").split("Map 0 sent").length - 1);
		// The number of pieces after the split, minus one, counts the sends. After /turbomaps 0,
		// two lines give only their own two sends.
		assertEquals(2, type("/turbomaps 0", "").split("Map 0 sent").length - 1);
	}

	@Test
	public void refusals() throws Exception {
		assertTrue(type("/map").startsWith("Specify a map command.\n/map <"));
		for (String line : new String[] {"/slimeballs 1", "/map", "/turbomaps 1"}) {
			out.reset();
			// The console holds every permission yet is still refused, so these commands need a
			// player as sender.
			server.dispatch(new CommandSender("CONSOLE", "*"), line);
			assertEquals("Must be run by a player.\n", out.toString());
		}
		server.getOnlinePlayers()[0].getInventory().set(0, new ItemStack(Material.SLIME_BALL, 1));
		assertTrue(type("/map height").startsWith("You are not holding a map!"));
		// A server with no permissions must refuse every map command and /turbomaps.
		server = new Server();
		for (String line : new String[] {"/map slimes", "/map mobs", "/map ores", "/map height", "/map biomes", "/map setscale 1", "/map setcenter", "/map reset", "/turbomaps 1"}) {
			assertTrue(type(line).startsWith("You don't have permission!"));
		}
	}
}
