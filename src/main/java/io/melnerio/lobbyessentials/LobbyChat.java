/*
 * Controls chat from players in the lobby world. While chat is off, players without
 * lobby.chat.bypass get the disabled message and their message is dropped. Otherwise the message
 * is rebuilt in a fixed format and sent only to online players in the lobby world. Each delivered
 * lobby message cancels the original event.
 */
package io.melnerio.lobbyessentials;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class LobbyChat implements Listener{
	
	LobbyEssentials plugin;
	
	public LobbyChat(LobbyEssentials instance) {
		plugin = instance;
	}

	@EventHandler
	public void playerChat(AsyncPlayerChatEvent e) {
		if(!plugin.chat && e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && !plugin.perms.has(e.getPlayer(), "lobby.chat.bypass")){
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.chatdisabled));
			e.setCancelled(true);
		}else if(plugin.chat && e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world)){
			for (Player i : Bukkit.getOnlinePlayers()){
				if (i.getWorld().getName().equalsIgnoreCase(plugin.world)){
					// The output looks like "(!) Alex > hello", with a dark-grey bold marker, a
					// grey name and white text. The eight specifiers match the eight arguments.
					i.sendMessage(String.format("%s%s(!) %s%s%s %s> %s%s",
							ChatColor.DARK_GRAY,
							ChatColor.BOLD,
							ChatColor.RESET,
							ChatColor.GRAY,
							e.getPlayer().getDisplayName(),
							ChatColor.GRAY,
							ChatColor.WHITE,
							e.getMessage()));
				}
			}
			// Cancelling after the manual loop stops the server's normal broadcast, which would
			// repeat the line and reach players in other worlds.
			e.setCancelled(true);
		}
		// This check is reached even after the branches above. Only bypass holders with chat off
		// match it, so no message is sent twice.
		if (!plugin.chat && e.getPlayer().getWorld().getName().equalsIgnoreCase(plugin.world) && plugin.perms.has(e.getPlayer(), "lobby.chat.bypass")){
			for (Player i : Bukkit.getOnlinePlayers()) {
				if (i.getWorld().getName().equalsIgnoreCase(plugin.world)) {
					i.sendMessage(String.format("%s%s(!) %s%s%s %s> %s%s",
							ChatColor.DARK_GRAY,
							ChatColor.BOLD,
							ChatColor.RESET,
							ChatColor.GRAY,
							e.getPlayer().getDisplayName(),
							ChatColor.GRAY,
							ChatColor.WHITE,
							e.getMessage()));
				}
			}
			e.setCancelled(true);
		} else {
			return;
		}
	}	
}
