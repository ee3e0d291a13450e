// Stand-in for Bukkit's CommandSender: prints each message it receives as "[NAME] message".
package org.bukkit.command;

import org.bukkit.Bukkit;

public abstract class CommandSender {
	
	private final String name;
	
	protected CommandSender(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}
	
	public abstract boolean hasPermission(String node);
}
