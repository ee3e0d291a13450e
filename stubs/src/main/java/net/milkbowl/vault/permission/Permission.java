// Stand-in for Vault's Permission service: answers from the sender's own permission nodes.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public class Permission {
	
	public boolean has(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}
}
