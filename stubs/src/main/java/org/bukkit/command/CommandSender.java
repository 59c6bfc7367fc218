package org.bukkit.command;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Bukkit's command sender: prints what it is sent, colour codes stripped, and holds the permissions it is given ("*" for all). */
public class CommandSender {
	private final String name;
	private final List<String> permissions;

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String permission) {
		// Bukkit gives "*" no special meaning.
		return permissions.contains("*") || permissions.contains(permission);
	}
}
