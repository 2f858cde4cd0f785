package org.bukkit.plugin;

import org.bukkit.event.Listener;

/**
 * Stand-in for the Bukkit API's PluginManager.
 */
public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);
}
