package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API's InventoryHolder: the owner a menu may be created for.
 */
public interface InventoryHolder {
}
