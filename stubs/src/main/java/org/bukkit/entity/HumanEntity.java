package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API's HumanEntity: a human with an inventory, who can open a menu.
 */
public interface HumanEntity {

	PlayerInventory getInventory();

	Location getLocation();

	InventoryView openInventory(Inventory inventory);
}
