package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of the menu, which a handler may cancel.
 */
public class InventoryClickEvent extends InventoryEvent {

	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.slot = slot;
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * The stand-in plays clicks on the menu alone, whose slots are numbered the same in the whole view.
	 */
	public int getRawSlot() {
		return slot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
