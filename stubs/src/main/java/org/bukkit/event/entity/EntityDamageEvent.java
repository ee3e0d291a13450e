// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	
	/**
	 * Holds no damage cause or amount, unlike Bukkit.
	 */
	public EntityDamageEvent(Entity entity) {
		super(entity);
	}
	
	public Entity getEntity() {
		return entity;
	}
}
