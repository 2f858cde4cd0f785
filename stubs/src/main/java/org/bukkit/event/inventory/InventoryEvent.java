package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the Bukkit API's InventoryEvent: an event on an open menu.
 */
public class InventoryEvent {

	private final InventoryView view;

	public InventoryEvent(InventoryView view) {
		this.view = view;
	}

	public InventoryView getView() {
		return view;
	}

	/**
	 * The menu's own inventory, the top one of the view.
	 */
	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
