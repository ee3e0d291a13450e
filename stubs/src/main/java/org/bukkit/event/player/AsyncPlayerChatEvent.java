// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
	
	private final String message;
	
	/**
	 * No format, recipients or setMessage, unlike Bukkit.
	 */
	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}
	
	public Player getPlayer() {
		return (Player) entity;
	}
	
	public String getMessage() {
		return message;
	}
}
