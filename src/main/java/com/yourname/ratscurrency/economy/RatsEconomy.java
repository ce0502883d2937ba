/*
 * Implements Vault's Economy over one RatsManager by turning each call on an OfflinePlayer into a
 * call on that manager with the player's UUID. Subclasses pass their own name and priority through
 * the protected constructor, and the name appears in getName, format and failure messages. Vault
 * lookups find the object only after register is called. Withdrawals rely on removeBalance
 * refusing to go below zero, and every response reports the balance read after the call.
 */
package com.yourname.ratscurrency.economy;

import com.yourname.ratscurrency.RatsCurrency;
import com.yourname.ratscurrency.managers.RatsManager;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;

/**
 * Vault economy over the money store, registered at Highest priority; RatsVaultEconomy reuses it
 * for the rats store.
 */
public class RatsEconomy implements Economy {

    private final RatsCurrency plugin;
    private final RatsManager manager;
    private final String name;
    private final ServicePriority priority;

    public RatsEconomy(RatsCurrency plugin, RatsManager manager) {
        this(plugin, manager, "Money", ServicePriority.Highest);
    }

    protected RatsEconomy(RatsCurrency plugin, RatsManager manager, String name, ServicePriority priority) {
        this.plugin = plugin;
        this.manager = manager;
        this.name = name;
        this.priority = priority;
    }

    public void register() {
        Bukkit.getServicesManager().register(Economy.class, this, plugin, priority);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String format(double amount) {
        // Two decimals and then the name, using the default locale; 12.5 with the name Money gives
        // "12.50 Money".
        return String.format("%.2f %s", amount, name);
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return manager.getBalance(player.getUniqueId());
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (!manager.removeBalance(player.getUniqueId(), amount)) {
            // A refused withdrawal changes nothing, so the response carries the unchanged balance
            // and a message naming the currency.
            return new EconomyResponse(amount, getBalance(player), ResponseType.FAILURE, "Not enough " + name);
        }
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        // Deposits always report success, since addBalance has no refusal.
        manager.addBalance(player.getUniqueId(), amount);
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }
}
