/*
 * Runs the "Reforge Item" inventory screen: slot 13 holds the item to reforge, and slot 22 of that
 * screen acts as the button. A click on the button reads the item in slot 13. If it is one of five
 * sword materials with a display name, reforge rolls one of eight prefixes and, for the name's
 * colour code, renames the item and changes its stats through StatsUtils. Clicks in the view are
 * cancelled except on a slot numbered 13. Closing the screen hands the slot 13 item back to the
 * player, or drops it at their feet.
 */
package gk.specialitems.reforgeUtils;

import de.tr7zw.nbtapi.NBTItem;

import gk.specialitems.SpecialItems;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Both handlers run only once an instance is registered as a Bukkit listener; one instance serves
 * every player, so its itemType field is shared by all of them.
 */
public class ReforgeUse implements Listener {
	
		private SpecialItems plugin;
		
		public ReforgeUse(SpecialItems plugin){
			this.plugin = plugin;
		}
	
		/**
		 * This is a field, not a local, so its value carries over between clicks on this listener
		 * and so onInvInteract clears it before each sword check.
		 */
		ItemType itemType;
		
	    @EventHandler
	    public void onInvClose(InventoryCloseEvent e){
	        // Both handlers find the screen by its exact title, so any change to the title string
	        // must be made in both places to keep them in step.
	        if(e.getView().getTitle().equals("Reforge Item")) {
	        	// An empty slot may read as null or as AIR, so both are checked before anything is
	        	// handed back.
	        	if(e.getInventory().getItem(13) != null) {
		        	if(e.getInventory().getItem(13).getType().equals(Material.AIR)) {
		    			return;
		    		}
	
		            // firstEmpty returns -1 when no slot is free; then the item is dropped at the
		            // player's location instead of being added to a full inventory.
		            if(e.getPlayer().getInventory().firstEmpty() != -1){
		                e.getPlayer().getInventory().addItem(e.getInventory().getItem(13).clone());
		                // Clearing slot 13 after giving a clone leaves the item in one place only,
		                // either with the player or on the ground.
		                e.getInventory().setItem(13, null);
		            } else {
		                // dropItem puts the clone into the player's world at their location as a
		                // dropped item.
		                e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), e.getInventory().getItem(13).clone());
		                e.getInventory().setItem(13, null);
		            }
	        	}
	        }
	    }
	    
	    
	    /**
	     * HIGHEST priority makes this handler run after handlers of lower priority, so its
	     * setCancelled calls come late in the event.
	     */
	    @EventHandler(priority=EventPriority.HIGHEST)
	    public void onInvInteract(InventoryClickEvent e) throws InterruptedException{
	    	if(e.getView().getTitle().equals("Reforge Item")){
	    		// getSlot is the index within whichever inventory was clicked, so slot 13 of the
	    		// player's own inventory is also left uncancelled, while every other slot of
	    		// either inventory is cancelled.
	    		if(e.getSlot() != 13) {
	    			e.setCancelled(true);
	    		}
	    		
	    		if(e.getSlot() == 22) {
	    			// Slot 22 of the player's own inventory is not the button.
	    			if(e.getRawSlot() != 22) {
	    				return;
	    			}
	    			ItemStack is = e.getInventory().getItem(13);
	    				    			
	    			// A null or AIR slot 13 ends the click here; the click is already cancelled by
	    			// the check above, since 22 is not 13.
	    			if(is == null || is.getType() == Material.AIR) {
	    				return;
	    			}
	    			
	    			// Cleared first, so that a click decides from the item now in slot 13 alone and
	    			// not from an earlier click's, which may be another player's.
	    			itemType = null;
	    			// Only these five materials set SWORD; any other item leaves itemType null,
	    			// and the click ends with no reforge.
	    			if(is.getType().equals(Material.WOOD_SWORD) || is.getType().equals(Material.STONE_SWORD) ||
		    				is.getType().equals(Material.GOLD_SWORD) || is.getType().equals(Material.IRON_SWORD) ||
		    				is.getType().equals(Material.DIAMOND_SWORD)) {
		    				itemType = ItemType.SWORD;
		    			}
	    			
	    			// Calling equals on the constant rather than on itemType keeps a null itemType
	    			// from throwing.
	    			if(ItemType.SWORD.equals(itemType)) {
	    				reforge(is, itemType);
	    			}
	    			
	    			e.setCancelled(true);
	    		}
	    		
	    	}
	    	
	    }
	    
	    private void reforge(ItemStack is, ItemType itemType) {
	    	// reforge repeats the SWORD test, so any other ItemType passed here changes nothing.
	    	if(itemType.equals(ItemType.SWORD)) {
	    		Random rand = new Random();
	    		// im is the whole current name, so reforging an item again puts the new prefix in
	    		// front of the old one: "§aGentle §aBlade" becomes "§aOdd §aGentle §aBlade".
	    		String im = is.getItemMeta().getDisplayName();
	    		// A sword that was never renamed has no display name, and so no colour code to
	    		// reforge by.
	    		if(im == null) {
	    			// The item is left unchanged, although the button click was still cancelled.
	    			return;
	    		}
	    		
	    		// nextInt(80) gives 0 to 79, and the eight bands below take ten values each, one
	    		// chance in eight apiece: Gentle 70 to 79, Odd 60 to 69, Fair 50 to 59, Epic 40 to
	    		// 49, Sharp 30 to 39, Heroic 20 to 29, Spicy 10 to 19, Legendary 0 to 9. For
	    		// example, a roll of 65 on "§9Blade" gives "§9Odd §9Blade", adds 15 crit chance
	    		// and 15 crit damage, and subtracts 18 intelligence.
	    		int roll = rand.nextInt(80);
	    		//Gentle
	    		if(roll > 69) {
	    			// Within each band the amounts never fall from one code to the next in the
	    			// order §f, §a, §9, §5, §6. A name holding none of the five codes gets no
	    			// prefix and no stat change.
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				// The new name repeats the code that matched, so a name holding a single
	    				// code still matches just one test in the band after the rename.
	    				rename(is, "§fGentle " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 3);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aGentle " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 5);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Gentle " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 7);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Gentle " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 10);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Gentle " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 15);
	    			}
	    		}
	    		//Odd
	    		if(roll <= 69 && roll > 59) {
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fOdd " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 12);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 10);
	    				// Odd is the one band that lowers a stat: intelligence falls by 5, 10, 18,
	    				// 32 or 50, rising with the code.
	    				StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 5);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aOdd " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    				StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 10);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Odd " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    				StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 18);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Odd " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 20);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 22);
	    				StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 32);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Odd " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 25);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 30);
	    				StatsUtils.subtractAttribute(is, Attribute.INTELLIGENCE, 50);
	    			}
	    		}
	    		//Fair
	    		if(roll <= 59 && roll > 49) {
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fFair " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 2);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 12);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 10);
	    				// Fair gives the same crit chance and crit damage as Odd at every code,
	    				// but adds intelligence by the amount Odd takes away, plus some strength.
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 5);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aFair " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 3);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 10);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Fair " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 4);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 18);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Fair " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 7);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 20);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 22);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 32);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Fair " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 10);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 25);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 30);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 50);
	    			}
	    		}
	    		//Epic
	    		if(roll <= 49 && roll > 39) {
	    			// Epic leaves crit chance and intelligence alone and raises only strength and
	    			// crit damage.
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fEpic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 10);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aEpic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 20);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Epic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 25);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 20);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Epic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 32);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 27);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Epic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 40);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 35);
	    			}
	    		}
	    		//Sharp
	    		if(roll <= 39 && roll > 29) {
	    			// Sharp weights crit damage most, from 20 at §f up to 75 at §6.
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fSharp " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 10);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 20);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aSharp " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 12);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 30);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Sharp " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 14);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 40);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Sharp " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 17);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 55);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Sharp " + im);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 20);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 75);
	    			}
	    		}
	    		//Heroic
	    		if(roll <= 29 && roll > 19) {
	    			// Heroic gives the largest intelligence of any band, from 40 up to 100.
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fHeroic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 15);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 40);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aHeroic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 20);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 50);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Heroic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 25);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 65);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Heroic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 32);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 80);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Heroic " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 40);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 100);
	    			}
	    		}
	    		//Spicy
	    		if(roll <= 19 && roll > 9) {
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fSpicy " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 2);
	    				// Spicy adds exactly 1 crit chance at every code; only strength and crit
	    				// damage grow with the code.
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 1);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 25);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aSpicy " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 3);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 1);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 35);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Spicy " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 4);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 1);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 45);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Spicy " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 7);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 1);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 60);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Spicy " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 10);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 1);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 80);
	    			}
	    		}
	    		//Legendary
	    		if(roll <= 9) {
	    			if(is.getItemMeta().getDisplayName().contains("§f")) {
	    				rename(is, "§fLegendary " + im);
	    				// Legendary, like Fair, raises all four stats at once.
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 3);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 5);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 5);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 5);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§a")) {
	    				rename(is, "§aLegendary " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 7);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 6);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 10);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 8);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§9")) {
	    				rename(is, "§9Legendary " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 12);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 9);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 15);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 12);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§5")) {
	    				rename(is, "§5Legendary " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 18);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 12);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 22);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 18);
	    			}
	    			if(is.getItemMeta().getDisplayName().contains("§6")) {
	    				rename(is, "§6Legendary " + im);
	    				StatsUtils.addAttribute(is, Attribute.STRENGTH, 25);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_CHANCE, 15);
	    				StatsUtils.addAttribute(is, Attribute.CRIT_DAMAGE, 28);
	    				StatsUtils.addAttribute(is, Attribute.INTELLIGENCE, 25);
	    			}
	    		}
	    		
	    	}
	    }
	    
	    /**
	     * Sets the display name. getItemMeta hands out a copy, so the named meta is written back to
	     * the item.
	     */
	    private void rename(ItemStack is, String name) {
	    	ItemMeta meta = is.getItemMeta();
	    	meta.setDisplayName(name);
	    	is.setItemMeta(meta);
	    }
	    
	    /**
	     * Wraps the stack in an NBTItem and sets the string key donotmove on it; the tagged stack
	     * comes back from nbt.getItem(), so callers use the return value.
	     */
	    private ItemStack addDoNotMoveTag(ItemStack is){
			
			NBTItem nbt = new NBTItem(is);
			nbt.setString("donotmove", "lol");
			return nbt.getItem();
		}
	 
}
