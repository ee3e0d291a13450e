// Stand-in for Bukkit's Plugin: what the plugin manager calls on a plug-in.
package org.bukkit.plugin;

public interface Plugin {
	
	String getName();
	
	void onEnable();
	
	void onDisable();
}
