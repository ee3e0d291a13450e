/*
 * Runs the plug-in end to end on the stub server. Each test seeds or removes
 * plugins/LobbyEssentials/config.yml, then loads the compiled plug-in from ../classes, with or
 * without the Vault plug-in. It then feeds the server scripted console lines and checks both the
 * printed text and the YAML the plug-in saved. Every run builds a new Server, which replaces the
 * static one. The config file on disk carries state from one run to the next, and the toggle test
 * relies on that to flip each setting back.
 */
package io.melnerio.lobbyessentials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LobbyEssentialsTest {
	
	/**
	 * This is the relative path where the JavaPlugin stub keeps a plug-in named LobbyEssentials,
	 * so tests read what the plug-in saved and seed what it will load.
	 */
	static final File CONFIG = new File("plugins/LobbyEssentials/config.yml");
	
	@BeforeEach
	void deleteConfig() {
		// Removing the file makes each test start from the plug-in's own defaults. mkdirs lets a
		// test write a seed file before the plug-in has created the folder.
		CONFIG.delete();
		CONFIG.getParentFile().mkdirs();
	}
	
	/**
	 * The lines are joined with newlines as if typed at the console. With vault false no Vault
	 * plug-in is enabled, so no Economy or Permission service is registered. Server.run ends by
	 * disabling every plug-in, so disable messages come last in the returned text.
	 */
	static String run(boolean vault, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Constructing the Server makes it Bukkit's static server, so the next line drives this
		// instance. The UTF-8 PrintStream with autoflush keeps the section signs intact in the
		// captured bytes.
		new Server(new PrintStream(out, true, "UTF-8")).load(new File("../classes"), vault);
		Bukkit.getServer().run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}
	
	/**
	 * Each part doubles as the assertion message, so a failure names the missing text.
	 */
	static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part);
		}
	}
	
	/**
	 * The file is read anew on each call. If it does not exist, the config stays empty and every
	 * lookup gives null or the default.
	 */
	static FileConfiguration config() throws Exception {
		FileConfiguration config = new FileConfiguration();
		config.load(CONFIG);
		return config;
	}
	
	@Test
	void enableKeepsEditedValuesAddsDefaultsAndDisableLogs() throws Exception {
		// The seed sets the lobby world to Hub while Steve joins hub. The cancelled break then
		// shows the world is matched ignoring case and that the edited value survives enabling.
		Files.write(CONFIG.toPath(), "lobby: {world: Hub}".getBytes());
		String out = run(true, "join Steve hub", "break Steve");
		has(out, "[LobbyEssentials]  Elindult!", "break Steve: cancelled");
		assertTrue(out.endsWith("[LobbyEssentials]  Kikapcsolt!\n"));
		// The plug-in must have written each of these keys as a default beside the kept world.
		for (String key : "chat.disabled chat.disabledmsg build.disabled build.disabledmsg hunger.disabled falldmg".split(" ")) {
			assertTrue(config().contains("lobby." + key), key);
		}
		assertEquals("Hub", config().getString("lobby.world"));
	}
	
	@Test
	void withoutVaultDisablesItselfAndRegistersNoListener() throws Exception {
		has(run(false, "join Steve world", "break Steve"), "Crashed, No VAULT found!", " Kikapcsolt!", "break Steve: allowed");
	}
	
	@Test
	void commandsAnswerOrShowUsage() throws Exception {
		// Steve has no nodes here, so build answers No permissions!. The "/lobbyess [" texts are
		// plugin.yml usage lines, which the stub server prints only when onCommand returns false.
		String out = run(true, "join Steve world", "cmd Steve /lobbyess", "cmd Steve /lobbyess help", "cmd Steve /lobbyess foo",
				"cmd Steve /lobbyess build", "cmd console /lobbyess chat x", "cmd console /lobbyess hunger");
		has(out, "This server is running LobbyEssentials-1.0!", "setworld > Set", "build > Toggle", "chat > Toggle", "hunger > Toggle",
				"damage > Toggle", "[Steve] /lobbyess [", "[console] /lobbyess [", "No permissions!", "[console] §7[§cLobbyEssntials§7]§c Only players!");
	}
	
	@Test
	void togglesSaveAndTakeEffectAtOnce() throws Exception {
		// Steve holds all four toggle nodes. The first run flips each setting from its default:
		// chat off, building, starving and damage on. The second run reloads that saved file and
		// flips each one back.
		String[] lines = { "join Steve world lobbyessentials.chat lobbyessentials.build lobbyessentials.hunger lobbyessentials.damage",
				"cmd Steve /lobbyess chat", "cmd Steve /lobbyess build", "cmd Steve /lobbyess hunger", "cmd Steve /lobbyess damage",
				"chat Steve hi", "break Steve", "starve Steve", "hurt Steve" };
		has(run(true, lines), "Disabled chat in Lobby: world", "Enabled building", "Enabled starving", "Enabled damage",
				"You can't chat here!", "break Steve: allowed", "starve Steve: allowed", "hurt Steve: allowed");
		FileConfiguration config = config();
		// Negated keys are read with default true, so a key missing from the file fails the check
		// instead of reading as false.
		assertTrue(config.getBoolean("lobby.chat.disabled") && !config.getBoolean("lobby.build.disabled", true)
				&& !config.getBoolean("lobby.hunger.disabled", true) && config.getBoolean("lobby.falldmg"));
		has(run(true, lines), "Enabled chat", "Disabled building", "Disabled starving", "Disabled damage", "break Steve: cancelled",
				"starve Steve: cancelled", "hurt Steve: cancelled");
		config = config();
		assertTrue(!config.getBoolean("lobby.chat.disabled", true) && config.getBoolean("lobby.build.disabled")
				&& config.getBoolean("lobby.hunger.disabled") && !config.getBoolean("lobby.falldmg", true));
	}
	
	@Test
	void setworldMovesTheLobbyAtOnceIgnoringCase() throws Exception {
		// Steve stands in Hub when he runs setworld. In the same run Alex in hub is then blocked
		// and Bob in world is not, so the change applies without a reload and ignores case.
		has(run(true, "join Steve Hub lobbyessentials.setworld", "join Alex hub", "join Bob world", "cmd Steve /lobbyess setworld",
				"break Alex", "break Bob"), "Set lobby world to: Hub", "break Alex: cancelled", "break Bob: allowed");
		assertEquals("Hub", config().getString("lobby.world"));
	}
	
	@Test
	void lobbyChatIsBlockedOrLimitedToTheLobby() throws Exception {
		// Eve holds the chat bypass node and Bob is outside the lobby. While chat is off, Steve's
		// hello is blocked, yet Eve's line reaches Steve in the lobby format. Bob's line goes out
		// as the stub server's plain broadcast. After Steve turns chat back on, his hi reaches Eve
		// formatted.
		String out = run(true, "join Steve world lobbyessentials.chat", "join Eve world lobby.chat.bypass", "join Bob nether",
				"cmd Steve /lobbyess chat", "chat Steve hello", "chat Eve hey", "chat Bob yo", "cmd Steve /lobbyess chat", "chat Steve hi");
		has(out, "[Steve] §7[§cLobbyEssentials§7]§c You can't chat here!", "[Steve] §8§l(!) §r§7Eve §7> §fhey", "[Eve] <Bob> yo",
				"[Eve] §8§l(!) §r§7Steve §7> §fhi");
		// Bob never receives a lobby-formatted line, so formatted lobby chat reaches only players
		// in the lobby.
		assertFalse(out.contains("hello") || out.contains("[Bob] §8"));
	}
	
	@Test
	void buildingIsBlockedInTheLobbyUnlessBypassed() throws Exception {
		has(run(true, "join Steve world", "join Eve world lobby.build.bypass", "join Bob nether", "break Steve", "place Steve",
				"place Eve", "break Bob"), "[Steve] §7[§cLobbyEssentials§7]§c You can't build here!", "break Steve: cancelled",
				"place Steve: cancelled", "place Eve: allowed", "break Bob: allowed");
		// With building allowed, pre-cancelled break and place events from a player outside the
		// lobby must stay cancelled. Bob's node list is null, so any permission check on him would
		// throw and fail the test.
		Files.write(CONFIG.toPath(), "lobby: {build: {disabled: false}}".getBytes());
		// A fresh server with no script keeps the plug-in enabled, and its output is not checked.
		new Server(System.out).load(new File("../classes"), true);
		Player bob = new Player("Bob", new World("nether"), null);
		for (Event event : new Event[] { new BlockBreakEvent(bob), new BlockPlaceEvent(bob) }) {
			event.setCancelled(true);
			Bukkit.getServer().getPluginManager().callEvent(event);
			assertTrue(event.isCancelled());
		}
	}
	
	@Test
	void hungerAndDamageStopOnlyForPlayersInTheLobby() throws Exception {
		has(run(true, "join Steve world", "join Bob nether", "starve Steve", "hurt Steve", "starve Bob", "hurt Bob"),
				"starve Steve: cancelled", "hurt Steve: cancelled", "starve Bob: allowed", "hurt Bob: allowed");
		new Server(System.out).load(new File("../classes"), true);
		// The entity here is a lambda Entity in the lobby world but not a Player. Its damage must
		// stay uncancelled, so protection applies only to players.
		EntityDamageEvent event = new EntityDamageEvent(() -> new World("world"));
		Bukkit.getServer().getPluginManager().callEvent(event);
		assertFalse(event.isCancelled());
	}
}
