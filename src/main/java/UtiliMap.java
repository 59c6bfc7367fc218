/*
 * Base renderer shared by the map renderers. It holds the overlay flag and a 128 by 128 colour
 * cache, and decides which pixels are close enough to the player to recompute. applyToMap attaches
 * a renderer to a map, first clearing the other custom renderers unless overlay is set.
 */
import org.bukkit.entity.Player;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public abstract class UtiliMap extends MapRenderer {
	protected boolean overlay = false;
	/**
	 * One byte per canvas pixel, indexed [x][z], kept between render calls so that skipped pixels
	 * can be redrawn.
	 */
	protected byte[][] buffer = new byte[128][128];
	
	public String saveData() {
		return "";
	}
	
	public void loadData(String data) {}
	
	protected boolean pixelNearPlayer(Player player, MapView map, int x, int z) {
		// Perform some pre-check magic to see if we really should bother
		int pX = player.getLocation().getBlockX();
		int pZ = player.getLocation().getBlockZ();
		
		int pixelWidth = (int)Math.pow(2, map.getScale().getValue());
		
		int worldX = (map.getCenterX() - (64 * pixelWidth)) + (x * pixelWidth);
		int worldZ = (map.getCenterZ() - (64 * pixelWidth)) + (z * pixelWidth);
		
		int distance = ((pX - worldX) * (pX - worldX)) + ((pZ - worldZ)  * (pZ - worldZ));
		
		// Squared block distance: pixels within 120 blocks are always recomputed, and those
		// between 120 and 128 blocks only when x + z is even. At scale 1 with the player at the
		// center, pixel (0,0) lies 32768 away and is skipped.
		if(distance < 14400 || (distance < 16384 && ((z + x) % 2) == 0)) {
			return true;
		}
		
		return false;
	}
	
	public void applyToMap(MapView map) {
		if(!overlay) {
			for(MapRenderer renderer : map.getRenderers()) {
				// Only the built-in renderer, matched by its class name string, is kept; this
				// renderer is then added after it.
				if(!renderer.getClass().toString().equalsIgnoreCase("class org.bukkit.craftbukkit.map.CraftMapRenderer")) {
					map.removeRenderer(renderer);
				}
			}
		}
		map.addRenderer(this);
	}
}
