// Stand-in for Bukkit's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	
	/**
	 * Holds no food level and takes any entity, unlike Bukkit.
	 */
	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
	
	public Entity getEntity() {
		return entity;
	}
}
