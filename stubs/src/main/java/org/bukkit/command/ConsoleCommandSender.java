// Stand-in for Bukkit's ConsoleCommandSender: the server console, which holds every node.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {
	
	public ConsoleCommandSender() {
		super("console");
	}
	
	@Override
	public boolean hasPermission(String node) {
		return true;
	}
}
