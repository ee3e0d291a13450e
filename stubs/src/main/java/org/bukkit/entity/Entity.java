// Stand-in for Bukkit's Entity: only the world it stands in.
package org.bukkit.entity;

import org.bukkit.World;

public interface Entity {
	
	World getWorld();
}
