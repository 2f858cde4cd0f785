package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * The stand-in server's ItemMeta: a display name, lore lines, and the string tags of the NBTItem stand-in.
 */
public class StubItemMeta implements ItemMeta {

	private String displayName;
	private List<String> lore;
	public Map<String, String> tags = new HashMap<String, String>();

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public StubItemMeta clone() {
		try {
			StubItemMeta copy = (StubItemMeta) super.clone();
			// The tag map is copied so that tags set on a clone leave the original's unchanged;
			// the shared lore list is safe because it is only replaced, never changed in place.
			copy.tags = new HashMap<String, String>(tags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
