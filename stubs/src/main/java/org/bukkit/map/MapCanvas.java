package org.bukkit.map;

/** Stand-in for Bukkit's map canvas: the 128x128 colours a map's renderers draw in turn; (byte) -1 leaves the pixel below. */
public class MapCanvas {
	private final byte[][] pixels = new byte[128][128];

	public void setPixel(int x, int y, byte color) {
		if (color != -1) {
			pixels[x][y] = color;
		}
	}

	public byte getPixel(int x, int y) {
		return pixels[x][y];
	}
}
