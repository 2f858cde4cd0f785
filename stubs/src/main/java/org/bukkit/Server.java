package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API's Server: the members SpecialItems calls.
 */
public interface Server {

	PluginManager getPluginManager();

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
