/*
 * Marks slime chunks around the player: each near pixel is coloured green if its chunk passes a
 * seeded random test, and otherwise white or the overlay value. It writes straight to the canvas
 * without using the buffer, then draws a small cross at the map's middle.
 */
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.util.HashSet;
import java.util.Random;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapPalette;
import org.bukkit.map.MapView;

public class MapSlimes extends UtiliMap {

	private BufferedImage slimeface;
	private PixelGrabber grabber;
	private int slimepixels[] = new int[16*16];
	
	public MapSlimes(String[] rendererArgs) {
		HashSet<String> args = new HashSet<String>();
		for(String arg : rendererArgs) {
			args.add(arg);
		}

		overlay = args.contains("overlay");
		
		try {
			slimeface = ImageIO.read(this.getClass().getResourceAsStream("slime-icon.png"));
			grabber = new PixelGrabber(slimeface, 0, 0, 16, 16, slimepixels, 0, 16);
			try {
				grabber.grabPixels();
			} catch (InterruptedException e) {}
		} catch (IOException e) {}
	}
	
	public void render(MapView map, MapCanvas canvas, Player player) {
		
		int pixelWidth = (int)Math.pow(2, map.getScale().getValue());
		
		for(int x = 0; x < 128; x++) {
			for(int z = 0; z < 128; z++) {
				if(pixelNearPlayer(player, map, x, z)) {
					int worldX = (map.getCenterX() - (64 * pixelWidth)) + (x * pixelWidth);
					int worldZ = (map.getCenterZ() - (64 * pixelWidth)) + (z * pixelWidth);
	
					// Floor division by 16.0 sends negative coordinates to the lower chunk, so
					// block -1 lands in chunk -1; integer division would give 0.
					int chunkX = (int)Math.floor(worldX / 16.0);
					int chunkZ = (int)Math.floor(worldZ / 16.0);
					
					// Seeded per chunk from the world seed, so a chunk always gets the same result
					Random rnd = new Random(
						player.getWorld().getSeed() +
						(long)((chunkX * chunkX) * 0x4c1906) + 
						(long)(chunkX * 0x5ac0db) + 
						(long)(chunkZ * chunkZ) * 0x4307a7L + 
						(long)(chunkZ * 0x5f24f) ^ 0x3ad8025fL
					);
					
					// In the seed expression, + binds tighter than ^, so the XOR is applied to the
					// whole sum. The same chunk always gives the same draw, and one draw in ten
					// marks the chunk green.
					if (rnd.nextInt(10) == 0) {
						canvas.setPixel(x, z, MapPalette.matchColor(0, 128, 0));
					} else {
						if(overlay) {
							// In overlay mode, pixels outside slime chunks are set to this value
							// instead of white.
							canvas.setPixel(x, z, (byte) -1);
						} else {
							canvas.setPixel(x, z, MapPalette.matchColor(255, 255, 255));
						}
					}
				}
			}
		}
		
		// Drawn after the loop so the five-pixel plus sign at canvas (64, 64) stays on top of the
		// chunk colours.
		byte cursorColor = MapPalette.matchColor(0, 0, 0);
		canvas.setPixel(63, 64, cursorColor);
		canvas.setPixel(64, 64, cursorColor);
		canvas.setPixel(65, 64, cursorColor);
		canvas.setPixel(64, 63, cursorColor);
		canvas.setPixel(64, 65, cursorColor);
	}
}
