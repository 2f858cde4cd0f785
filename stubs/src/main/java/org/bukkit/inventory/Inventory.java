package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for the Bukkit API's Inventory (1.8 to 1.12, where it has a title).
 */
public interface Inventory {

	int getSize();

	String getTitle();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/**
	 * The first free slot, or -1 when there is none.
	 */
	int firstEmpty();

	/**
	 * Stores the items in free slots and returns those that found no room, by argument index.
	 */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
