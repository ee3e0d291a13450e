/*
 * Cancels food-level changes for entities whose world name matches the plug-in's world, ignoring
 * case, whenever the plug-in's hunger flag is false.
 */
package io.melnerio.lobbyessentials;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class LobbyHunger implements Listener{
	
	LobbyEssentials plugin;
	
	public LobbyHunger(LobbyEssentials instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void food(FoodLevelChangeEvent e){
		if(!plugin.hunger && e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.world)){
			e.setCancelled(true);
		}
	}
	
}
