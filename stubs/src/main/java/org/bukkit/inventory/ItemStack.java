package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import stubserver.StubItemMeta;

/**
 * Stand-in for the Bukkit API's ItemStack. As on a server, getItemMeta hands out a copy: a change to
 * it reaches the item only through setItemMeta.
 */
public class ItemStack {

	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new StubItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.setItemMeta(meta);
		return copy;
	}
}
