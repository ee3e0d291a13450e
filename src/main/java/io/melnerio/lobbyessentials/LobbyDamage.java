/*
 * Cancels every kind of damage to players, not only falls, while the falldmg flag is false and
 * they are in the lobby world. Other entities and worlds are unaffected.
 */
package io.melnerio.lobbyessentials;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class LobbyDamage implements Listener{
	
	LobbyEssentials plugin;
	
	public LobbyDamage(LobbyEssentials instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void dmg(EntityDamageEvent e){
		if(e.getEntity() instanceof Player){
			if(!plugin.falldmg && e.getEntity().getWorld().getName().equalsIgnoreCase(plugin.world)){
				e.setCancelled(true);
			}
		}
	}
	
}
