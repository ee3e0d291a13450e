// Stand-in for Vault's Economy service: LobbyEssentials only looks it up.
package net.milkbowl.vault.economy;

public interface Economy {
}
