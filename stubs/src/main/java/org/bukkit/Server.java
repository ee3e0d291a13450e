// Stand-in for Bukkit's Server, and the runnable stand-in game server (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	private final PrintStream out;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	
	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]), !Arrays.asList(args).contains("novault"));
		server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
	
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
	
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	
	public void print(String name, String message) {
		out.println("[" + name + "] " + message);
	}
	
	public void load(File jar, boolean vault) throws Exception {
		if (vault) {
			pluginManager.enablePlugin(new Plugin() {
				public String getName() {
					return "Vault";
				}
				
				public void onEnable() {
					servicesManager.register(Economy.class, new Economy() {
					});
					servicesManager.register(Permission.class, new Permission());
				}
				
				public void onDisable() {
				}
			});
		}
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		String main = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).getMain();
		pluginManager.enablePlugin((Plugin) loader.loadClass(main).newInstance());
	}
	
	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +", 3);
			Player player = players.get(words[words.length > 1 ? 1 : 0]);
			Event event = null;
			switch (words[0]) {
			case "join":
				String[] rest = words[2].split(" +");
				// Adds the player without any join event, whereas Bukkit fires PlayerJoinEvent
				// when a player joins.
				players.put(words[1], new Player(words[1], new World(rest[0]), Arrays.asList(rest).subList(1, rest.length)));
				break;
			case "cmd":
				String[] command = words[2].substring(1).split(" +");
				dispatch(words[1].equals("console") ? console : player, command[0], Arrays.copyOfRange(command, 1, command.length));
				break;
			case "chat":
				event = new AsyncPlayerChatEvent(player, words[2]);
				break;
			case "break":
				event = new BlockBreakEvent(player);
				break;
			case "place":
				event = new BlockPlaceEvent(player);
				break;
			case "hurt":
				event = new EntityDamageEvent(player);
				break;
			case "starve":
				event = new FoodLevelChangeEvent(player);
				break;
			default:
				out.println("Unknown line: " + line);
			}
			if (event != null) {
				pluginManager.callEvent(event);
				if (!(event instanceof AsyncPlayerChatEvent)) {
					out.println(line.trim() + ": " + (event.isCancelled() ? "cancelled" : "allowed"));
				} else if (!event.isCancelled()) {
					// Sends plain "<name> text" to every player. Bukkit instead applies the
					// event's format and sends to its recipient set, and this stub's event has
					// neither.
					for (Player receiver : players.values()) {
						receiver.sendMessage("<" + player.getDisplayName() + "> " + words[2]);
					}
				}
			}
		}
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}
	
	/** Runs the command of the enabled plug-in that declares it; shows its usage when it returns false. */
	private void dispatch(CommandSender sender, String label, String[] args) {
		for (Plugin plugin : pluginManager.getPlugins()) {
			Map<String, Object> command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getDescription().getCommands().get(label) : null;
			if (command != null) {
				// Runs the command with no check of any permission it declares in plugin.yml and
				// no alias lookup, both of which Bukkit does before onCommand.
				if (!((JavaPlugin) plugin).onCommand(sender, new Command(label), label, args)) {
					sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
