package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's Command: the command a plug-in is asked to answer.
 */
public class Command {
}
