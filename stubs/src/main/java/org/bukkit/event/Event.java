// Stand-in for Bukkit's Event and Cancellable.
package org.bukkit.event;

import org.bukkit.entity.Entity;

public abstract class Event {
	
	protected final Entity entity;
	private boolean cancelled;
	
	protected Event(Entity entity) {
		this.entity = entity;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Any event can be cancelled here; Bukkit needs Cancellable.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
