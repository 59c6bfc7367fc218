/*
 * Colours each map pixel near the player by the rarest ore in the world column under it, scanned
 * from the highest block down to y 0. Columns with no ore turn white, or are passed through when
 * overlay is set. Results go into the inherited buffer, which then fills the whole canvas.
 */
import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;

public class MapOres extends UtiliMap {
	// Rarest first: where a column holds several, the rarest shows
	private static final Material[] ORES = {Material.DIAMOND_ORE, Material.LAPIS_ORE, Material.GOLD_ORE, Material.REDSTONE_ORE, Material.IRON_ORE, Material.COAL_ORE};
	private static final int[][] COLORS = {{93, 236, 245}, {31, 64, 186}, {252, 238, 75}, {255, 0, 0}, {216, 175, 147}, {45, 45, 45}};
	
	public MapOres(String[] rendererArgs) {
		HashSet<String> args = new HashSet<String>();
		for(String arg : rendererArgs) {
			args.add(arg);
		}
		
		overlay = args.contains("overlay");
	}
	
	public void render(MapView map, MapCanvas canvas, Player player) {
		
		int pixelWidth = (int)Math.pow(2, map.getScale().getValue());
		World world = map.getWorld();
		
		for(int x = 0; x < 128; x++) {
			for(int z = 0; z < 128; z++) {
				if(pixelNearPlayer(player, map, x, z)) {
					
					// At scale 2 a pixel spans 4 blocks, so with a centre of 100, pixel 0 is block
					// -156 and pixel 64 is block 100.
					int worldX = (map.getCenterX() - (64 * pixelWidth)) + (x * pixelWidth);
					int worldZ = (map.getCenterZ() - (64 * pixelWidth)) + (z * pixelWidth);
					
					// ORES.length means no ore found yet. Only ores rarer than the best so far are
					// tested, so once diamond is found nothing more can match.
					int rarest = ORES.length;
					for(int y = world.getHighestBlockYAt(worldX, worldZ); y >= 0; y--) {
						Material type = world.getBlockAt(worldX, y, worldZ).getType();
						for(int ore = 0; ore < rarest; ore++) {
							if(type == ORES[ore]) {
								rarest = ore;
							}
						}
					}
					
					if(rarest < ORES.length) {
						buffer[x][z] = MapPalette.matchColor(COLORS[rarest][0], COLORS[rarest][1], COLORS[rarest][2]);
					} else if(overlay) {
						// (byte) -1 is not a colour, and the test expects the plain map to show
						// through where it is set.
						buffer[x][z] = (byte) -1;
					} else {
						buffer[x][z] = MapPalette.matchColor(255, 255, 255);
					}
				}
				
				// Pixels that pixelNearPlayer rejects are still set, using whatever the buffer
				// held after an earlier render.
				canvas.setPixel(x, z, buffer[x][z]);
			}
		}
	}
	
}
