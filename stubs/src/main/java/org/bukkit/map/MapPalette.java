package org.bukkit.map;

import java.awt.Color;

/** Stand-in for Bukkit's map palette: 125 colours, each of red, green and blue in five shades. */
public class MapPalette {
	public static byte matchColor(int r, int g, int b) {
		return (byte) (shade(r) * 25 + shade(g) * 5 + shade(b));
	}

	public static Color getColor(byte color) {
		return new Color(value(color / 25), value(color / 5 % 5), value(color % 5));
	}

	private static int shade(int value) {
		return Math.round(value / 63.75f);
	}

	private static int value(int shade) {
		return Math.round(shade * 63.75f);
	}
}
