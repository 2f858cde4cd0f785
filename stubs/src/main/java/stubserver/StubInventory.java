/*
 * Unlike Bukkit's addItem, which first tops up matching stacks, this one puts each item whole into
 * the first null slot.
 */
package stubserver;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The stand-in server's inventory, used both for menus and for the player's own 36 slots. Empty slots hold null.
 */
public class StubInventory implements PlayerInventory {

	private final ItemStack[] slots;
	private final String title;

	public StubInventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public int firstEmpty() {
		for(int i = 0; i < slots.length; i++) {
			if(slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < items.length; i++) {
			int free = firstEmpty();
			if(free == -1) {
				left.put(i, items[i]);
			} else {
				slots[free] = items[i];
			}
		}
		return left;
	}
}
