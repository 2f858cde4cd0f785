/*
 * Drives StatsUtils on a plain iron sword, which has no lore at first, and checks the lore lines
 * it leaves.
 */
package gk.specialitems.reforgeUtils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/**
 * The rules of the stat lines that reforges write.
 */
public class StatsUtilsTest {

	@Test
	public void addingSumsOnOneLineAndSubtractingGoesBelowZero() {
		ItemStack is = new ItemStack(Material.IRON_SWORD);
		StatsUtils.addAttribute(is, Attribute.STRENGTH, 10);
		StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 5);
		StatsUtils.addAttribute(is, Attribute.STRENGTH, 15);
		StatsUtils.subtractAttribute(is, Attribute.CRIT_CHANCE, 8);
		StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 5);
		// 10 and 15 sum to +25 on the first line. 5 minus 8 keeps second place at -3, and the
		// missing Intelligence is appended as -5.
		assertEquals(Arrays.asList("Strength: +25", "Crit Chance: -3", "Intelligence: -5"), is.getItemMeta().getLore());
	}
}
