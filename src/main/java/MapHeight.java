/*
 * Shades each map pixel by the height of the top block at that spot, using grey for land and blue
 * for water. Like the biome renderer, it recomputes only pixels near the player and redraws the
 * rest from the buffer.
 */
import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;

public class MapHeight extends UtiliMap {
	
	public MapHeight(String[] rendererArgs) {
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
					
					int worldX = (map.getCenterX() - (64 * pixelWidth)) + (x * pixelWidth);
					int worldZ = (map.getCenterZ() - (64 * pixelWidth)) + (z * pixelWidth);
					
					// Height is turned into brightness as (y - 64) * 2 + 79, with a floor of 0,
					// plus 8 on every other pixel in a checkerboard, then capped at 255. For
					// example, y = 64 gives 79 (87 on the checkerboard), and y = 150 gives 251,
					// then 259, capped to 255.
					int height = world.getHighestBlockYAt(worldX, worldZ);
					height -= 64;
					height *= 2;
					height += 79;
					
					if(height < 0) {
						height = 0;
					}
					
					if(((z + x) % 2) == 0) {
						height += 8;
					}
					
					if (height > 255) {
						height = 255;
					}
					
					Material type = world.getHighestBlockAt(worldX, worldZ).getType();
					// Water surfaces use the same brightness on the blue channel only.
					if(type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.WATER_LILY) {
						buffer[x][z] = MapPalette.matchColor(0, 0, height);
					} else {
						buffer[x][z] = MapPalette.matchColor(height, height, height);
					}
					
				}
					
				canvas.setPixel(x, z, buffer[x][z]);
			}
		}
	}
	
}
