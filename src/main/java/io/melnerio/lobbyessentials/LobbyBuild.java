/*
 * Cancels block breaking and placing in the lobby world while building is off, and tells the
 * player why, unless they hold lobby.build.bypass. Both handlers run the same checks against live
 * fields of the plugin instance, so a command toggle takes effect on the next event. Blocks in
 * other worlds are left alone.
 */
package io.melnerio.lobbyessentials;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class LobbyBuild implements Listener{
	
	/**
	 * Shared instance; its build, world, builddisabled and perms fields are read on every event.
	 */
	LobbyEssentials plugin;
	
	public LobbyBuild(LobbyEssentials instance) {
		plugin = instance;
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// The world name is compared without regard to case, so a lobby saved as "World" still
		// matches "world".
		if(!plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && !plugin.perms.has(event.getPlayer(), "lobby.build.bypass")) {
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.builddisabled));
			event.setCancelled(true);
		} else if(!plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && plugin.perms.has(event.getPlayer(), "lobby.build.bypass")) {
			event.setCancelled(false);
		}
		// With building enabled, every player in the lobby world is uncancelled, whatever
		// permissions they hold.
		if(plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world)) {
			event.setCancelled(false);
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if(!plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && !plugin.perms.has(event.getPlayer(), "lobby.build.bypass")) {
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.builddisabled));
			event.setCancelled(true);
		} else if(!plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && plugin.perms.has(event.getPlayer(), "lobby.build.bypass")) {
			event.setCancelled(false);
		}
		if(plugin.build && event.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world)) {
			event.setCancelled(false);
		}
	}
	
}
