package org.bukkit;

/** Stand-in for Bukkit's chat colours: the colour codes that go before a message. */
public enum ChatColor {
	RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
