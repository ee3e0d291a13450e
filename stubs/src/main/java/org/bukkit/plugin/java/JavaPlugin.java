// Stand-in for Bukkit's JavaPlugin: takes the server from Bukkit and its description from the plugin.yml
// on its class path; keeps its config in plugins/NAME/config.yml under the working directory.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	
	private final Server server = Bukkit.getServer();
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final File configFile = new File("plugins" + File.separator + getName(), "config.yml");
	private FileConfiguration config;
	
	private final Logger logger = new Logger(getName(), null) {
		@Override
		public void log(LogRecord record) {
			// Ignores the record's level, so severe and info messages print alike, unlike Bukkit's
			// plug-in logger.
			server.print(getName(), record.getMessage());
		}
	};
	
	public Server getServer() {
		return server;
	}
	
	public PluginDescriptionFile getDescription() {
		return description;
	}
	
	@Override
	public String getName() {
		return description.getName();
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public FileConfiguration getConfig() {
		// Loads only the file; Bukkit's getConfig also sets the jar's config.yml as defaults.
		if (config == null) {
			config = new FileConfiguration();
			try {
				config.load(configFile);
			} catch (Exception e) {
				logger.severe("Cannot load " + configFile + ": " + e);
			}
		}
		return config;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (Exception e) {
			logger.severe("Cannot save " + configFile + ": " + e);
		}
	}
	
	@Override
	public void onEnable() {
	}
	
	@Override
	public void onDisable() {
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
