/*
 * Tops up joining players whose balance is exactly zero to the configured starting balance, so a
 * player who spent down to zero is topped up again on the next join.
 */
package com.yourname.ratscurrency.listeners;

import com.yourname.ratscurrency.RatsCurrency;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
    
    private final RatsCurrency plugin;
    
    public PlayerListener(RatsCurrency plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (plugin.getRatsManager().getBalance(event.getPlayer()) == 0) {
            double startingBalance = plugin.getConfig().getDouble("starting-balance", 0);
            // A missing, zero or negative setting grants nothing.
            if (startingBalance > 0) {
                plugin.getRatsManager().setBalance(event.getPlayer(), startingBalance);
            }
        }
    }
}
