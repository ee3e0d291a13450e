// Stand-in for Bukkit's Event and Cancellable: the entity that an event is about, and whether it is cancelled.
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
	
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
