// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
	
	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}
	
	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
	}
	
	public void disablePlugin(Plugin plugin) {
		if (plugins.remove(plugin.getName(), plugin)) {
			listeners.values().removeIf(owner -> owner == plugin);
			plugin.onDisable();
		}
	}
	
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}
	
	public void callEvent(Event event) {
		for (Listener listener : listeners.keySet().toArray(new Listener[0])) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception stops the event here; Bukkit logs it and calls the
						// remaining handlers.
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
