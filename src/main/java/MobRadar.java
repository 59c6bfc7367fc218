/*
 * Pixels near the player are cleared to white, or passed through with overlay. Then every living
 * entity of the player's world that falls on the map and near the player becomes a red dot.
 * Clearing comes first so it cannot paint over the dots.
 */
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;

public class MobRadar extends UtiliMap {
	
	public MobRadar(String[] rendererArgs) {
		HashSet<String> args = new HashSet<String>();
		for(String arg : rendererArgs) {
			args.add(arg);
		}
		
		overlay = args.contains("overlay");
	}
	
	public void render(MapView map, MapCanvas canvas, Player player) {
		
		int pixelWidth = (int)Math.pow(2, map.getScale().getValue());
		
		for(int x = 0; x < 128; x++) {
			for(int z = 0; z < 128; z++) {
				if(pixelNearPlayer(player, map, x, z)) {
					if(overlay) {
						canvas.setPixel(x, z, (byte) -1);
					} else {
						canvas.setPixel(x, z, MapPalette.matchColor(255, 255, 255));
					}
				}
			}
		}
		
		byte mobColor = MapPalette.matchColor(255, 0, 0);
		for(LivingEntity mob : player.getWorld().getLivingEntities()) {
			Location location = mob.getLocation();
			// This inverts the pixel-to-block formula. floorDiv rounds down, so at width 2 an
			// offset of -1 gives pixel -1 and is dropped, where / would give 0.
			int x = Math.floorDiv(location.getBlockX() - (map.getCenterX() - (64 * pixelWidth)), pixelWidth);
			int z = Math.floorDiv(location.getBlockZ() - (map.getCenterZ() - (64 * pixelWidth)), pixelWidth);
			
			if(x >= 0 && x < 128 && z >= 0 && z < 128 && pixelNearPlayer(player, map, x, z)) {
				canvas.setPixel(x, z, mobColor);
			}
		}
	}
}
