package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API's Plugin: what the server calls on a loaded plug-in.
 */
public interface Plugin {

	Server getServer();

	void onEnable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
