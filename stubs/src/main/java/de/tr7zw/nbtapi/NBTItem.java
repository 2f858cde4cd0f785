package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

import stubserver.StubItemMeta;

/**
 * Stand-in for NBT-API's NBTItem: string tags set on a copy of an item, kept in that copy's meta.
 */
public class NBTItem {

	private final ItemStack item;

	public NBTItem(ItemStack item) {
		this.item = item.clone();
	}

	public void setString(String key, String value) {
		StubItemMeta meta = (StubItemMeta) item.getItemMeta();
		meta.tags.put(key, value);
		item.setItemMeta(meta);
	}

	public ItemStack getItem() {
		return item.clone();
	}
}
