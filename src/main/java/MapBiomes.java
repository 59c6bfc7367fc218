/*
 * Colours each map pixel by the biome at the block it covers. On each render, only pixels within
 * reach of the viewing player are looked up, and their colours are stored in the inherited buffer.
 * Every pixel is then painted from that buffer, so pixels far from the player keep the colour they
 * last had.
 */
import java.util.HashSet;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;

public class MapBiomes extends UtiliMap {
	
	/**
	 * The arguments go into a set, so only whether "overlay" is present matters; order and
	 * duplicates are ignored.
	 */
	public MapBiomes(String[] rendererArgs) {
		HashSet<String> args = new HashSet<String>();
		for(String arg : rendererArgs) {
			args.add(arg);
		}
		
		overlay = args.contains("overlay");
	}
	
	public void render(MapView map, MapCanvas canvas, Player player) {
		
		// Blocks per map pixel, 2^scale: scale 0 gives 1 and scale 3 gives 8.
		int pixelWidth = (int)Math.pow(2, map.getScale().getValue());
		World world = map.getWorld();
		
		for(int x = 0; x < 128; x++) {
			for(int z = 0; z < 128; z++) {
				if(pixelNearPlayer(player, map, x, z)) {
						
					// The pixel's world block, taken from the map's left edge; with center 100 and
					// scale 1 (width 2), pixel 10 maps to 100 - 128 + 20 = -8.
					int worldX = (map.getCenterX() - (64 * pixelWidth)) + (x * pixelWidth);
					int worldZ = (map.getCenterZ() - (64 * pixelWidth)) + (z * pixelWidth);
						
					// Looks up the biome in the map's own world, not the player's.
					Biome biome = world.getBiome(worldX, worldZ);
						
					// The checks are independent, but one biome matches at most one of them. A
					// biome not listed leaves the pixel's earlier buffer value, which is 0 before
					// the first match. Savanna and shrubland share a colour, as do ice desert and
					// ice plains. matchColor picks the nearest palette entry to each RGB triple.
					if (biome == Biome.DESERT) {
						buffer[x][z] = MapPalette.matchColor(247,233,163);
					}
					if (biome == Biome.EXTREME_HILLS) {
						buffer[x][z] = MapPalette.matchColor(129,74,33);
					}
					if (biome == Biome.PLAINS) {
						buffer[x][z] = MapPalette.matchColor(127,178,56);
					}
					if (biome == Biome.HELL) {
						buffer[x][z] = MapPalette.matchColor(255,0,0);
					}
					if (biome == Biome.MUSHROOM_ISLAND) {
						buffer[x][z] = MapPalette.matchColor(180,0,0);
					}
					if (biome == Biome.MUSHROOM_SHORE) {
						buffer[x][z] = MapPalette.matchColor(220,0,0);
					}
					if (biome == Biome.SAVANNA) {
						buffer[x][z] = MapPalette.matchColor(109,153,48);
					}
					if (biome == Biome.SHRUBLAND) {
						buffer[x][z] = MapPalette.matchColor(109,153,48);	
					}
					if (biome == Biome.SKY) {
						buffer[x][z] = MapPalette.matchColor(164,168,184);			
					}
					if (biome == Biome.RIVER) {
						buffer[x][z] = MapPalette.matchColor(55,55,220);
					}
					if (biome == Biome.OCEAN) {
						buffer[x][z] = MapPalette.matchColor(45,45,180);
					}		
					if (biome == Biome.SWAMPLAND) {
						buffer[x][z] = MapPalette.matchColor(89,125,39);
					}		
					if (biome == Biome.SEASONAL_FOREST) {
						buffer[x][z] = MapPalette.matchColor(0,106,0);
					}
					if (biome == Biome.RAINFOREST) {
						buffer[x][z] = MapPalette.matchColor(0,87,0);
					}
					if (biome == Biome.FOREST) {
						buffer[x][z] = MapPalette.matchColor(0,124,0);
					}
					if (biome == Biome.TAIGA) {
						buffer[x][z] = MapPalette.matchColor(255,255,255);
					}
					if (biome == Biome.TUNDRA) {
						buffer[x][z] = MapPalette.matchColor(220,220,220);
					}
					if (biome == Biome.ICE_DESERT) {
						buffer[x][z] = MapPalette.matchColor(180,180,180);
					}
					if (biome == Biome.ICE_MOUNTAINS) {
						buffer[x][z] = MapPalette.matchColor(167,167,167);
					}
					if (biome == Biome.ICE_PLAINS) {
						buffer[x][z] = MapPalette.matchColor(180,180,180);
					}
					if (biome == Biome.FROZEN_OCEAN) {
						buffer[x][z] = MapPalette.matchColor(138,138,220);
					}
					if (biome == Biome.FROZEN_RIVER) {
						buffer[x][z] = MapPalette.matchColor(160,160,255);
					}
						
				}
					
				// Runs for every pixel, near or not, so cached buffer values are redrawn each
				// call.
				canvas.setPixel(x, z, buffer[x][z]);
			}
		}
	}
	
}
