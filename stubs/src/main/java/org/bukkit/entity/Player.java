// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Entity {
	
	private final World world;
	private final Collection<String> nodes;
	
	public Player(String name, World world, Collection<String> nodes) {
		super(name);
		this.world = world;
		this.nodes = nodes;
	}
	
	@Override
	public World getWorld() {
		return world;
	}
	
	public String getDisplayName() {
		return getName();
	}
	
	@Override
	public boolean hasPermission(String node) {
		// Only listed nodes count; Bukkit also grants operator and default permissions.
		return nodes.contains(node);
	}
}
