// Stand-in for Bukkit's FoodLevelChangeEvent: an entity's food level changes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	
	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
	
	public Entity getEntity() {
		return entity;
	}
}
