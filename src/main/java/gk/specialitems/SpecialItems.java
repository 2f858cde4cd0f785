package gk.specialitems;

import gk.specialitems.reforgeUtils.ReforgeUse;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the plug-in: registers the listener of the "Reforge Item" menu, which /reforge opens.
 */
public class SpecialItems extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new ReforgeUse(this), this);
	}

	/**
	 * Opens a 27-slot "Reforge Item" menu for the player who ran /reforge: slot 13 is left empty for the
	 * item, and slot 22 holds the reforge button, an anvil.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Inventory menu = getServer().createInventory(null, 27, "Reforge Item");
			menu.setItem(22, new ItemStack(Material.ANVIL));
			((Player) sender).openInventory(menu);
		}
		return true;
	}
}
