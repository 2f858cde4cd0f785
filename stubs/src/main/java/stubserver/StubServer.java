package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

/**
 * A stand-in for the game server, which is not rebuilt here. It loads one plug-in from its jar as a server
 * does and plays one player's actions, read as lines:
 * <pre>
 * /reforge                      a command; one that plugin.yml does not list is answered as unknown
 * click 22                      click a slot of the open menu empty-handed
 * click 13 IRON_SWORD §6Blade   click it holding an item, given by material and display name
 * fill                          fill the player's inventory with STONE
 * close                         close the open menu
 * </pre>
 * A click that no handler cancelled swaps the held item with the slot's. After each action it prints what
 * happened: whether a click was cancelled, the item in slot 13, and after a close, the player's inventory and
 * what lies on the ground.
 */
public class StubServer implements Server, PluginManager, World {

	private final PrintStream out;
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<Map.Entry<Method, Listener>>();
	private final Set<String> commands = new HashSet<String>();
	private final PlayerInventory inventory = new StubInventory(36, "Inventory");
	private final Location spawn = new Location(this, 0, 64, 0);
	private final List<Item> ground = new ArrayList<Item>();
	private Plugin plugin;
	private InventoryView view;

	private final Player player = new Player() {
		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}

		@Override
		public Location getLocation() {
			return spawn;
		}

		@Override
		public InventoryView openInventory(Inventory menu) {
			if(view != null) {
				close();
			}
			view = new InventoryView(menu, this);
			return view;
		}
	};

	public StubServer(PrintStream out) {
		this.out = out;
	}

	/**
	 * Starts the server with the plug-in jar named first, then plays the lines of standard input.
	 */
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new PrintStream(System.out, true, "UTF-8"));
		server.load(new File(args[0]));
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8.name());
		while(in.hasNextLine()) {
			server.handle(in.nextLine());
		}
	}

	/**
	 * Reads plugin.yml from the plug-in's jar (or classes folder), creates its main class and enables it.
	 */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if(descriptionFile == null) {
			throw new IOException("no plugin.yml in " + file);
		}
		Map<String, Object> description;
		try(InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		Object listed = description.get("commands");
		if(listed instanceof Map) {
			for(Object name : ((Map<?, ?>) listed).keySet()) {
				commands.add(String.valueOf(name));
			}
		}
		Bukkit.setServer(this);
		plugin = (Plugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		out.println("enabled " + description.get("name") + " " + description.get("version"));
	}

	/**
	 * Plays one input line.
	 */
	public void handle(String line) {
		String[] words = line.trim().split(" ", 4);
		try {
			if(line.startsWith("/")) {
				command(line.substring(1).split(" "));
			} else if(words[0].equals("click") && words.length > 1) {
				click(Integer.parseInt(words[1]), words.length > 2 ? item(words) : null);
			} else if(line.equals("fill")) {
				while(inventory.firstEmpty() != -1) {
					inventory.addItem(new ItemStack(Material.STONE));
				}
				out.println("inventory full");
			} else if(line.equals("close")) {
				close();
			} else if(!line.trim().isEmpty()) {
				out.println("cannot read: " + line);
			}
		} catch(IllegalArgumentException e) {
			out.println("cannot read: " + line);
		}
	}

	private static ItemStack item(String[] words) {
		ItemStack item = new ItemStack(Material.valueOf(words[2]));
		if(words.length > 3) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(words[3]);
			item.setItemMeta(meta);
		}
		return item;
	}

	private void command(String[] words) {
		if(!commands.contains(words[0])) {
			out.println("Unknown command: /" + words[0]);
			return;
		}
		plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		if(view != null) {
			out.println("open: \"" + view.getTitle() + "\", " + view.getTopInventory().getSize() + " slots," + contents(view.getTopInventory()));
		}
	}

	private void click(int slot, ItemStack held) {
		if(view == null || slot < 0 || slot >= view.getTopInventory().getSize()) {
			out.println("no menu is open with slot " + slot);
			return;
		}
		Inventory menu = view.getTopInventory();
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		fire(event);
		if(event.isCancelled()) {
			out.println("click " + slot + ": cancelled");
		} else {
			ItemStack taken = menu.getItem(slot);
			menu.setItem(slot, held);
			out.println("click " + slot + ": done" + (taken == null ? "" : ", now held: " + describe(taken)));
		}
		out.println("slot 13: " + describe(menu.getItem(13)));
	}

	private void close() {
		if(view == null) {
			out.println("no menu is open");
			return;
		}
		InventoryView closing = view;
		view = null;
		fire(new InventoryCloseEvent(closing));
		out.println("closed \"" + closing.getTitle() + "\"");
		out.println("slot 13: " + describe(closing.getTopInventory().getItem(13)));
		out.println("inventory:" + contents(inventory));
		StringBuilder dropped = new StringBuilder();
		for(Item item : ground) {
			dropped.append(' ').append(describe(item.getItemStack())).append(" at ").append(item.getLocation());
		}
		out.println("on the ground:" + dropped);
	}

	/**
	 * Calls each handler that takes the event, in priority order; a handler that throws is reported and the
	 * others still run.
	 */
	private void fire(InventoryEvent event) {
		for(Map.Entry<Method, Listener> handler : handlers) {
			Method method = handler.getKey();
			if(method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler.getValue(), event);
				} catch(InvocationTargetException e) {
					out.println("error in " + method.getName() + ": " + e.getCause());
					e.getCause().printStackTrace();
				} catch(IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static String contents(Inventory inventory) {
		StringBuilder items = new StringBuilder();
		for(int i = 0; i < inventory.getSize(); i++) {
			if(inventory.getItem(i) != null) {
				items.append(' ').append(i).append('=').append(describe(inventory.getItem(i)));
			}
		}
		return items.toString();
	}

	private static String describe(ItemStack item) {
		if(item == null) {
			return "empty";
		}
		ItemMeta meta = item.getItemMeta();
		return item.getType() + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
				+ (meta.getLore() == null ? "" : " " + meta.getLore());
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Method, Listener>(method, listener));
			}
		}
		handlers.sort((a, b) -> a.getKey().getAnnotation(EventHandler.class).priority()
				.compareTo(b.getKey().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StubInventory(size, title);
	}

	@Override
	public Item dropItem(final Location location, final ItemStack stack) {
		Item item = new Item() {
			@Override
			public ItemStack getItemStack() {
				return stack;
			}

			@Override
			public Location getLocation() {
				return location;
			}
		};
		ground.add(item);
		return item;
	}
}
