/*
 * Bootstraps the plugin and holds the state the other classes share through the static instance
 * and the getters. On enable it creates two RatsManager instances under the keys "money" and
 * "rats", then the shop manager and two economy wrappers. It then wires up the command executor,
 * two listeners, a repeating reward task and the optional PlaceholderAPI and EconomyShopGUI
 * integrations. The managers are built before the economies that receive them. onDisable cancels
 * the reward task and saves both managers. reloadPlugin rereads the config, restarts the task and
 * reloads the shop items.
 */
package com.yourname.ratscurrency;

import com.yourname.ratscurrency.commands.RatsCommand;
import com.yourname.ratscurrency.economy.RatsEconomy;
import com.yourname.ratscurrency.economy.RatsVaultEconomy;
import com.yourname.ratscurrency.hooks.PlaceholderAPIHook;
import com.yourname.ratscurrency.listeners.PlayerListener;
import com.yourname.ratscurrency.listeners.ShopListener;
import com.yourname.ratscurrency.managers.RatsManager;
import com.yourname.ratscurrency.shop.RatsShopManager;
import com.yourname.ratscurrency.tasks.RatsRewardTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class RatsCurrency extends JavaPlugin {

    /**
     * Assigned as the first step of onEnable, so getInstance returns null until the plugin has
     * been enabled.
     */
    private static RatsCurrency instance;
    private RatsManager ratsManager;
    private RatsManager moneyManager;
    private RatsEconomy moneyEconomy;
    private RatsVaultEconomy ratsEconomy;
    private RatsShopManager shopManager;
    private RatsRewardTask rewardTask;

    @Override
    public void onEnable() {
        instance = this;

        // Save default config
        saveDefaultConfig();

        // Initialize managers
        moneyManager = new RatsManager(this, "money");
        // The rats manager is the one the command handler reads and changes for every balance
        // operation; the money manager is only handed to the money economy and saved on disable.
        ratsManager = new RatsManager(this, "rats");
        shopManager = new RatsShopManager(this);

        // Initialize economies
        moneyEconomy = new RatsEconomy(this, moneyManager);
        ratsEconomy = new RatsVaultEconomy(this, ratsManager);

        // Register commands
        getCommand("rats").setExecutor(new RatsCommand(this));

        // Register listeners
        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
        Bukkit.getPluginManager().registerEvents(new ShopListener(this), this);

        // Start reward task
        startRewardTask();

        // Register PlaceholderAPI expansion if available
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // Runs only when a plugin named PlaceholderAPI is loaded, so the hook class is never
            // used on servers without it.
            new PlaceholderAPIHook(this).register();
            getLogger().info("PlaceholderAPI hook registered!");
        }

        // Register both economies when EconomyShopGUI is present
        if (Bukkit.getPluginManager().getPlugin("EconomyShopGUI") != null) {
            // Both economies are registered only when EconomyShopGUI is loaded, with money
            // registered before rats.
            moneyEconomy.register();
            getLogger().info("Money economy registered (Highest priority)!");
            ratsEconomy.register();
            getLogger().info("Rats economy registered (Normal priority)!");
            getLogger().info("EconomyShopGUI can now use both Money and Rats currencies!");
        }

        getLogger().info("RatsCurrency has been enabled!");
    }

    @Override
    public void onDisable() {
        if (rewardTask != null) {
            rewardTask.cancel();
        }

        // Both managers must have been created by onEnable, since they are dereferenced here
        // without a null check.
        ratsManager.saveAllData();
        moneyManager.saveAllData();

        getLogger().info("RatsCurrency has been disabled!");
    }

    private void startRewardTask() {
        // The interval is read in seconds with a default of 120, and the amount defaults to 10.
        int interval = getConfig().getInt("reward-interval", 120);
        int amount = getConfig().getInt("reward-amount", 10);

        rewardTask = new RatsRewardTask(this, amount);
        // Bukkit schedules in ticks at 20 per second, so the default 120 seconds becomes 2400
        // ticks. That value is used as both the first delay and the period, so the first reward
        // comes one full interval after start. The 20L literal makes the multiplication long.
        rewardTask.runTaskTimer(this, interval * 20L, interval * 20L);

        getLogger().info("Reward task started! Players will receive " + amount +
                " rats every " + interval + " seconds.");
    }

    public void reloadPlugin() {
        // Reload config
        reloadConfig();

        // Restart reward task
        if (rewardTask != null) {
            // Cancelling the old timer before startRewardTask makes a new one keeps two reward
            // tasks from running side by side and paying players twice.
            rewardTask.cancel();
        }
        // The task is rebuilt after reloadConfig, so new reward-interval and reward-amount values
        // take effect right away.
        startRewardTask();

        // Reload shop
        shopManager.loadShopItems();

        getLogger().info("RatsCurrency configuration reloaded!");
    }

    public static RatsCurrency getInstance() {
        return instance;
    }

    public RatsManager getRatsManager() {
        return ratsManager;
    }

    public RatsManager getMoneyManager() {
        return moneyManager;
    }

    public RatsVaultEconomy getRatsEconomy() {
        return ratsEconomy;
    }

    public RatsEconomy getMoneyEconomy() {
        return moneyEconomy;
    }

    public RatsShopManager getShopManager() {
        return shopManager;
    }
}
