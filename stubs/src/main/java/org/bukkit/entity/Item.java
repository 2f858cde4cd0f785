package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API's Item: an item dropped in a world.
 */
public interface Item {

	ItemStack getItemStack();

	Location getLocation();
}
