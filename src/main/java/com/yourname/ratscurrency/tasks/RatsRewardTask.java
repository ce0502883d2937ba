/*
 * Pays a fixed amount to every online player with the rats.use permission each time it runs, and
 * can message them with the configured text. How often it runs is decided where it is scheduled.
 */
package com.yourname.ratscurrency.tasks;

import com.yourname.ratscurrency.RatsCurrency;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RatsRewardTask extends BukkitRunnable {
    
    private final RatsCurrency plugin;
    private final int rewardAmount;
    
    public RatsRewardTask(RatsCurrency plugin, int rewardAmount) {
        this.plugin = plugin;
        this.rewardAmount = rewardAmount;
    }
    
    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.hasPermission("rats.use")) {
                plugin.getRatsManager().addBalance(player, rewardAmount);
                // Config is read on every payout, so a reloaded setting takes effect on the next
                // run.
                if (plugin.getConfig().getBoolean("notify-on-reward", true)) {
                    // %amount% is filled in before & is replaced, and every & in the text becomes
                    // a § colour marker.
                    String message = plugin.getConfig().getString("reward-message", "&a[Rats] You received %amount% rats for playing!")
                        .replace("%amount%", String.valueOf(rewardAmount))
                        .replace("&", "§");
                    player.sendMessage(message);
                }
            }
        }
    }
}
