// Stand-in for Bukkit's BlockBreakEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	
	/**
	 * Holds no block, unlike Bukkit's event.
	 */
	public BlockBreakEvent(Player player) {
		super(player);
	}
	
	public Player getPlayer() {
		return (Player) entity;
	}
}
