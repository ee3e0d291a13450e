// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	
	/**
	 * Holds only the player, with no blocks or item.
	 */
	public BlockPlaceEvent(Player player) {
		super(player);
	}
	
	public Player getPlayer() {
		return (Player) entity;
	}
}
