package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Stand-in for the Bukkit API's ItemMeta: an item's display name and lore.
 */
public interface ItemMeta extends Cloneable {

	String getDisplayName();

	void setDisplayName(String name);

	List<String> getLore();

	void setLore(List<String> lore);

	ItemMeta clone();
}
