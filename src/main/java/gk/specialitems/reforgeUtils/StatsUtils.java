package gk.specialitems.reforgeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps an item's stats in its lore, where a player sees them: one line an attribute, such as
 * "Strength: +15" or "Intelligence: -5".
 */
public class StatsUtils {

	/**
	 * Adds the value to the attribute's line, or appends a line when the item has none for it.
	 */
	public static void addAttribute(ItemStack is, Attribute attribute, int value) {
		// getItemMeta hands out a copy, so the changed meta is written back at the end.
		ItemMeta meta = is.getItemMeta();
		List<String> lore = meta.getLore() == null ? new ArrayList<String>() : meta.getLore();
		String label = label(attribute) + ": ";
		int line = lore.size();
		int total = value;
		for(int i = 0; i < lore.size(); i++) {
			if(lore.get(i).startsWith(label)) {
				line = i;
				total += Integer.parseInt(lore.get(i).substring(label.length()));
			}
		}
		String text = label + (total < 0 ? "" : "+") + total;
		if(line == lore.size()) {
			lore.add(text);
		} else {
			lore.set(line, text);
		}
		meta.setLore(lore);
		is.setItemMeta(meta);
	}

	/**
	 * Takes the value away from the attribute; the result may go below zero.
	 */
	public static void subtractAttribute(ItemStack is, Attribute attribute, int value) {
		addAttribute(is, attribute, -value);
	}

	/**
	 * The attribute as a player reads it: CRIT_CHANCE is "Crit Chance".
	 */
	private static String label(Attribute attribute) {
		StringBuilder label = new StringBuilder();
		for(String word : attribute.name().split("_")) {
			label.append(label.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
		}
		return label.toString();
	}
}
