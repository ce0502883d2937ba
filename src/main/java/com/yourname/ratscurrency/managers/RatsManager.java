/*
 * Balances are a flat YAML map from UUID string to double, held in memory. Each add, set or remove
 * changes only that in-memory configuration, and nothing reaches disk until saveAllData runs. The
 * Player overloads forward to the UUID ones.
 */
package com.yourname.ratscurrency.managers;

import com.yourname.ratscurrency.RatsCurrency;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * One currency's balances by player UUID, kept in {@code <name>.yml} in the data folder: read when
 * created, written by saveAllData.
 */
public class RatsManager {

    private final File dataFile;
    private final FileConfiguration data;

    public RatsManager(RatsCurrency plugin, String name) {
        this.dataFile = new File(plugin.getDataFolder(), name + ".yml");
        this.data = YamlConfiguration.loadConfiguration(dataFile);
    }

    public double getBalance(Player player) {
        return getBalance(player.getUniqueId());
    }

    public double getBalance(UUID uuid) {
        // An unknown player reads as 0.
        return data.getDouble(uuid.toString());
    }

    public void setBalance(Player player, double amount) {
        setBalance(player.getUniqueId(), amount);
    }

    public void setBalance(UUID uuid, double amount) {
        data.set(uuid.toString(), amount);
    }

    public void addBalance(Player player, double amount) {
        addBalance(player.getUniqueId(), amount);
    }

    public void addBalance(UUID uuid, double amount) {
        // This reads the balance and writes the sum back with no bound, so adding 5 for an unknown
        // player stores 5.0.
        setBalance(uuid, getBalance(uuid) + amount);
    }

    public boolean removeBalance(Player player, double amount) {
        return removeBalance(player.getUniqueId(), amount);
    }

    /**
     * Returns false, and changes nothing, when the balance is below the amount.
     */
    public boolean removeBalance(UUID uuid, double amount) {
        // A balance equal to the amount passes; taking 15 from 15 leaves 0.
        if (getBalance(uuid) < amount) {
            return false;
        }
        setBalance(uuid, getBalance(uuid) - amount);
        return true;
    }

    public void saveAllData() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            // A failed save is only printed. The in-memory balances remain and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
