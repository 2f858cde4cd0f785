/*
 * Plays scripted player lines through StubServer, which loads the built plug-in from
 * target/classes, and checks the printed lines by index. Each test gets a fresh server, so the
 * menu, inventory and ground start empty. The printed lines start with "enabled …" from load; each
 * click then adds one result line and one "slot 13:" line.
 */
package gk.specialitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stubserver.StubServer;

/**
 * The reforge menu's jobs, played as a player's lines through the stand-in server, which loads the
 * plug-in from its plugin.yml.
 */
public class ReforgeMenuTest {

	/**
	 * Loads the built plug-in into a new stand-in server, plays the lines and returns the printed lines.
	 */
	private static List<String> play(String... lines) throws Exception {
		// println puts a line break after each line, so splitting on any line break gives one list
		// entry per printed line.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		StubServer server = new StubServer(new PrintStream(printed, true, "UTF-8"));
		server.load(new File("target/classes"));
		for(String line : lines) {
			server.handle(line);
		}
		return Arrays.asList(printed.toString("UTF-8").split("\\R"));
	}

	@Test
	public void reforgeCommandOpensTheMenuWithItsButton() throws Exception {
		// Index 1 because index 0 is the "enabled" line; contents lists only filled slots, so the
		// menu shows just 22=ANVIL.
		assertEquals("open: \"Reforge Item\", 27 slots, 22=ANVIL", play("/reforge").get(1));
	}

	@Test
	public void reforgingAGoldSwordGivesOneOfEightPrefixesAndItsGoldStats() throws Exception {
		Map<String, String> stats = new HashMap<String, String>();
		stats.put("Gentle", "[Strength: +15]");
		stats.put("Odd", "[Crit Chance: +25, Crit Damage: +30, Intelligence: -50]");
		stats.put("Fair", "[Strength: +10, Crit Chance: +25, Crit Damage: +30, Intelligence: +50]");
		stats.put("Epic", "[Strength: +40, Crit Damage: +35]");
		stats.put("Sharp", "[Crit Chance: +20, Crit Damage: +75]");
		stats.put("Heroic", "[Strength: +40, Intelligence: +100]");
		stats.put("Spicy", "[Strength: +10, Crit Chance: +1, Crit Damage: +80]");
		stats.put("Legendary", "[Strength: +25, Crit Chance: +15, Crit Damage: +28, Intelligence: +25]");
		// The roll is random: 200 reforges show every prefix all but surely.
		String[] lines = new String[401];
		lines[0] = "/reforge";
		// Odd lines place a fresh named sword in slot 13. The click swaps out the last reforged
		// one, so stats never pile up from reforge to reforge; even lines press the button.
		for(int i = 1; i < lines.length; i += 2) {
			lines[i] = "click 13 IRON_SWORD §6Blade";
			lines[i + 1] = "click 22";
		}
		Pattern reforged = Pattern.compile("slot 13: IRON_SWORD \"§6(\\w+) §6Blade\" (.*)");
		Set<String> seen = new HashSet<String>();
		List<String> printed = play(lines);
		for(int i = 5; i < printed.size(); i += 4) {
			Matcher matcher = reforged.matcher(printed.get(i));
			assertTrue(printed.get(i), matcher.matches());
			// An unknown prefix maps to null here and fails at once.
			assertEquals(printed.get(i), stats.get(matcher.group(1)), matcher.group(2));
			seen.add(matcher.group(1));
		}
		assertEquals(stats.keySet(), seen);
	}

	@Test
	public void otherSlotsAreGuardedAndAnEmptySlot13OrAnUnnamedSwordIsNotReforged() throws Exception {
		// subList(2, 10) skips the enabled and open lines. A slot 13 that is unchanged after each
		// button click shows that nothing was reforged.
		assertEquals(Arrays.asList("click 0: cancelled", "slot 13: empty", "click 22: cancelled", "slot 13: empty",
				"click 13: done", "slot 13: IRON_SWORD", "click 22: cancelled", "slot 13: IRON_SWORD"),
				play("/reforge", "click 0 IRON_SWORD §6Blade", "click 22", "click 13 IRON_SWORD", "click 22").subList(2, 10));
	}

	@Test
	public void aNonSwordIsNotReforgedAfterASword() throws Exception {
		List<String> printed = play("/reforge", "click 13 IRON_SWORD §aBlade", "click 22", "click 13 ANVIL §aBlock", "click 22");
		// Index 3 is the placed sword and 5 is the same slot after the button. That they differ
		// shows the button worked, so the anvil staying the same at 7 and 9 means it was refused.
		assertNotEquals(printed.get(3), printed.get(5));
		assertEquals("slot 13: ANVIL \"§aBlock\"", printed.get(7));
		assertEquals(printed.get(7), printed.get(9));
	}

	@Test
	public void closingReturnsTheItemOrDropsItWhenTheInventoryIsFull() throws Exception {
		List<String> returned = play("/reforge", "click 13 IRON_SWORD §6Blade", "close");
		// close prints slot 13 after the close handlers ran, so "empty" shows that the item was
		// taken out of the menu.
		assertEquals(Arrays.asList("slot 13: empty", "inventory: 0=IRON_SWORD \"§6Blade\"", "on the ground:"),
				returned.subList(5, 8));
		List<String> dropped = play("/reforge", "click 13 IRON_SWORD §6Blade", "fill", "close");
		assertEquals("slot 13: empty", dropped.get(6));
		// With all 36 slots holding STONE, the sword lands at the player's location, printed as
		// doubles.
		assertEquals("on the ground: IRON_SWORD \"§6Blade\" at 0.0,64.0,0.0", dropped.get(8));
		List<String> empty = play("/reforge", "close");
		// Closing with slot 13 empty puts nothing in the inventory or on the ground.
		assertEquals(Arrays.asList("inventory:", "on the ground:"), empty.subList(4, 6));
	}
}
