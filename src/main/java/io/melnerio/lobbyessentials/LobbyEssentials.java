/*
 * Plugin entry point that owns the shared lobby settings the listeners read. onEnable fills
 * missing config keys with defaults and saves them. It then requires a Vault economy provider and
 * stores the Vault permission provider in perms. Next it copies the config into fields, and only
 * then registers the listeners, which read those fields on each event. The lobbyess command flips
 * the same fields at runtime and writes the matching config key back at once, so changes persist.
 */
package io.melnerio.lobbyessentials;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbyEssentials extends JavaPlugin{
	
	/**
	 * Set in onEnable; the command handlers write through it before calling saveConfig.
	 */
	FileConfiguration config;
	
	Server server = getServer();
	ConsoleCommandSender consolesender = server.getConsoleSender();
	
	/**
	 * Filled from Vault's service registry in onEnable. perms answers every permission check in
	 * the listeners and commands.
	 */
	public static Economy econ = null;
	public static Permission perms = null;
	
	/**
	 * The runtime flags hold the enabled state, the inverse of the "disabled" keys in config.
	 * falldmg is the exception and matches its key directly.
	 */
	boolean chat;
	boolean build;
	boolean hunger;
	boolean falldmg;
	/**
	 * Raw messages containing & colour codes; the listeners translate them when sending.
	 */
	String chatdisabled;
	String builddisabled;
	/**
	 * Lobby world name, compared against the player's world without regard to case.
	 */
	String world;
	
	String prefix = ChatColor.GRAY + "[" + ChatColor.RED + "LobbyEssntials" + ChatColor.GRAY + "]" + ChatColor.RED;
	
	/**
	 * Only its parent folder is used, so that plugins/LobbyEssentials exists before saveConfig
	 * writes. The path is relative to the server's working directory.
	 */
	File conffile = new File("plugins" + File.separator + "LobbyEssentials" + File.separator + "config.yml");
	
	public void onEnable() {
		try {
			config = getConfig();
			conffile.getParentFile().mkdir();
			// Each key is added only when it is absent, so existing values survive. A fresh
			// install gets chat on, building and hunger off, damage off and world "world".
			if (!config.contains("lobby.chat.disabled")) {
				config.set("lobby.chat.disabled", false);
			}
			if (!config.contains("lobby.chat.disabledmsg")) {
				config.set("lobby.chat.disabledmsg", "&7[&cLobbyEssentials&7]&c You can't chat here!");
			}
			if (!config.contains("lobby.build.disabled")) {
				config.set("lobby.build.disabled", true);
			}
			if (!config.contains("lobby.build.disabledmsg")) {
				config.set("lobby.build.disabledmsg", "&7[&cLobbyEssentials&7]&c You can't build here!");
			}
			if (!config.contains("lobby.hunger.disabled")) {
				config.set("lobby.hunger.disabled", true);
			}
			if (!config.contains("lobby.falldmg")) {
				config.set("lobby.falldmg", false);
			}
			if (!config.contains("lobby.world")) {
				config.set("lobby.world", "world");
			}
			saveConfig();
		} catch(Exception e1) {
			e1.printStackTrace();
		}
		
		// Without a Vault economy provider the plugin disables itself and returns before any
		// listener is registered.
		if (!setupEconomy()) {
            getLogger().info(String.format("%s Crashed, No VAULT found!", prefix));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
		
		setupPermissions();
		// The fallback defaults apply only if a key is still missing, for example after the save
		// above failed. With lobby.chat.disabled set to false, chat becomes true.
		chat = !config.getBoolean("lobby.chat.disabled", true);
		chatdisabled = config.getString("lobby.chat.disabledmsg");
		build = !config.getBoolean("lobby.build.disabled", true);
		builddisabled = config.getString("lobby.build.disabledmsg");
		hunger = !config.getBoolean("lobby.hunger.disabled", false);
		falldmg = config.getBoolean("lobby.falldmg");
		world = config.getString("lobby.world");
		
		// Registered last, after the flags are loaded, because every listener reads them.
		registerEvents(this, new LobbyChat(this), new LobbyBuild(this), new LobbyHunger(this), new LobbyDamage(this));
		
		getLogger().info(" Elindult!");
	}
	
	public void onDisable() {
		getLogger().info(" Kikapcsolt!");
	}
	
	/**
	 * Returns false when the Vault plugin or a registered economy service is missing; otherwise it
	 * stores the provider in econ.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	/**
	 * Stores the registered Vault permission provider in the static perms, which the listeners and
	 * onCommand query.
	 */
	private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }
	
	/**
	 * Each subcommand takes exactly one argument. Toggle subcommands check the permission first,
	 * then require a player, then flip the field and save the matching key.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("lobbyess")) {
			if (args.length == 0) {
				sender.sendMessage(String.format("%s This server is running LobbyEssentials-%s!", prefix, getDescription().getVersion()));
				return true;
			}
			if (args.length == 1 && args[0].equalsIgnoreCase("setworld")) {
				if (!perms.has(sender, "lobbyessentials.setworld")) {
					sender.sendMessage(String.format("%s No permissions!", prefix));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				Player player = (Player)sender;
				// Takes the sender's current world; the listeners use it from their next event
				// because they read this field each time.
				world = player.getWorld().getName();
				config.set("lobby.world", world);
				saveConfig();
				player.sendMessage(String.format("%s Set lobby world to: %s", prefix, world));
				return true;
			} else if (args.length == 1 && args[0].equalsIgnoreCase("chat")) {
				if (!perms.has(sender, "lobbyessentials.chat")) {
					sender.sendMessage(String.format("%s No permissions!", prefix));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				// For example, chat true becomes false, and lobby.chat.disabled is saved as true.
				chat = !chat;
				if (chat) {
					sender.sendMessage(String.format("%s Enabled chat in Lobby: %s", prefix, world));
					config.set("lobby.chat.disabled", false);
					saveConfig();
					return true;
				}
				sender.sendMessage(String.format("%s Disabled chat in Lobby: %s", prefix, world));
				config.set("lobby.chat.disabled", true);
				saveConfig();
				return true;
			} else if (args.length == 1 && args[0].equalsIgnoreCase("build")) {
				if (!perms.has(sender, "lobbyessentials.build")) {
					sender.sendMessage(String.format("%s No permissions!", prefix));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				build = !build;
				if (build) {
					sender.sendMessage(String.format("%s Enabled building in Lobby: %s", prefix, world));
					config.set("lobby.build.disabled", false);
					saveConfig();
					return true;
				}
				sender.sendMessage(String.format("%s Disabled building in Lobby: %s", prefix, world));
				config.set("lobby.build.disabled", true);
				saveConfig();
				return true;
			} else if (args.length == 1 && args[0].equalsIgnoreCase("hunger")) {
				if (!perms.has(sender, "lobbyessentials.hunger")) {
					sender.sendMessage(String.format("%s No permissions!", prefix));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				// Uses the same inverted mapping: hunger true saves lobby.hunger.disabled as
				// false.
				hunger = !hunger;
				if (hunger) {
					sender.sendMessage(String.format("%s Enabled starving in Lobby: %s", prefix, world));
					config.set("lobby.hunger.disabled", false);
					saveConfig();
					return true;
				}
				sender.sendMessage(String.format("%s Disabled starving in Lobby: %s", prefix, world));
				config.set("lobby.hunger.disabled", true);
				saveConfig();
				return true;
			} else if (args.length == 1 && args[0].equalsIgnoreCase("damage")) {
				if (!perms.has(sender, "lobbyessentials.damage")) {
					sender.sendMessage(String.format("%s No permissions!", prefix));
					return true;
				}
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				falldmg = !falldmg;
				// "lobby.falldmg" stores whether damage is enabled
				if (falldmg) {
					sender.sendMessage(String.format("%s Enabled damage in Lobby: %s", prefix, world));
					config.set("lobby.falldmg", true);
					saveConfig();
					return true;
				}
				sender.sendMessage(String.format("%s Disabled damage in Lobby: %s", prefix, world));
				config.set("lobby.falldmg", false);
				saveConfig();
				return true;
			} else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
				// Help has no permission check but is still limited to players.
				if (!(sender instanceof Player)) {
					sender.sendMessage(String.format("%s Only players!", prefix));
					return true;
				}
				Player player = (Player)sender;
				player.sendMessage(ChatColor.RED + "/lobbyess setworld > Set world for LobbyEssentials to work in. Defults to \"world\"");
				player.sendMessage(ChatColor.RED + "/lobbyess build > Toggle building in the world set above.");
				player.sendMessage(ChatColor.RED + "/lobbyess chat > Toggle chat in the lobby world.");
				player.sendMessage(ChatColor.RED + "/lobbyess hunger > Toggle hunger in the lobby world.");
				player.sendMessage(ChatColor.RED + "/lobbyess damage > Toggle damage in the lobby world.");
				return true;
			}
			// Reached for unknown subcommands or more than one argument; returning false makes the
			// server show the command's usage.
			return false;
		}
		return false;
	}
	
	public static void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
	}
}
