package org.bukkit;

/**
 * Stand-in for the Bukkit API's Material (1.8 to 1.12 names): the materials the plug-in and the stand-in server use.
 */
public enum Material {
	AIR, WOOD_SWORD, STONE_SWORD, GOLD_SWORD, IRON_SWORD, DIAMOND_SWORD, ANVIL, STONE
}
