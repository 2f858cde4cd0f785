package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API's World: items can be dropped in it.
 */
public interface World {

	Item dropItem(Location location, ItemStack item);
}
