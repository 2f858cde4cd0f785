package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the Bukkit API's InventoryCloseEvent: a player closes the menu.
 */
public class InventoryCloseEvent extends InventoryEvent {

	public InventoryCloseEvent(InventoryView view) {
		super(view);
	}

	public HumanEntity getPlayer() {
		return getView().getPlayer();
	}
}
