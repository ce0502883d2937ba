/*
 * Answers PlaceholderAPI requests under the identifier rats by reading either the plug-in's rats
 * manager or its money manager with the player's UUID.
 */
package com.yourname.ratscurrency.hooks;

import com.yourname.ratscurrency.RatsCurrency;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * %rats_balance% is the player's rats and %rats_money% their money; anything else stays
 * unreplaced.
 */
public class PlaceholderAPIHook extends PlaceholderExpansion {

    private final RatsCurrency plugin;

    public PlaceholderAPIHook(RatsCurrency plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        // PlaceholderAPI splits at the first underscore, so %rats_money% arrives here with params
        // money.
        return "rats";
    }

    @Override
    public String getAuthor() {
        return "yourname";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        switch (params) {
            case "balance":
                // String.valueOf on a double gives the raw value, such as 12.0, not a formatted
                // amount.
                return String.valueOf(plugin.getRatsManager().getBalance(player.getUniqueId()));
            case "money":
                return String.valueOf(plugin.getMoneyManager().getBalance(player.getUniqueId()));
            default:
                return null;
        }
    }
}
