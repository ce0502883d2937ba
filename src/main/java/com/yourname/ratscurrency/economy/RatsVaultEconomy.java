package com.yourname.ratscurrency.economy;

import com.yourname.ratscurrency.RatsCurrency;
import com.yourname.ratscurrency.managers.RatsManager;

import org.bukkit.plugin.ServicePriority;

/**
 * Vault economy over the rats store, registered at Normal priority.
 */
public class RatsVaultEconomy extends RatsEconomy {

    public RatsVaultEconomy(RatsCurrency plugin, RatsManager manager) {
        super(plugin, manager, "Rats", ServicePriority.Normal);
    }
}
