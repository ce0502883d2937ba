// Stand-in for PlaceholderAPI's PlaceholderExpansion: answers %identifier_params% placeholders once registered.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;

import me.clip.placeholderapi.PlaceholderAPI;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /** The placeholder's value, or null to leave it unreplaced. */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean register() {
        PlaceholderAPI.expansions.put(getIdentifier(), this);
        return true;
    }
}
