package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit API's JavaPlugin, the base of a plug-in's main class.
 */
public abstract class JavaPlugin implements Plugin {

	@Override
	public final Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public void onEnable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
