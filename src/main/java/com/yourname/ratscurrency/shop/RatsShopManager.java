/*
 * Keeps the shop's items in memory, keyed by id, and mirrors them to shop.yml in the plugin data
 * folder. Items are loaded on construction and again on each loadShopItems call. Each add or
 * remove rewrites the file through the same loaded configuration object.
 */
package com.yourname.ratscurrency.shop;

import com.yourname.ratscurrency.RatsCurrency;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class RatsShopManager {
    
    private final RatsCurrency plugin;
    private final Map<String, ShopItem> shopItems;
    private File shopFile;
    private FileConfiguration shopConfig;
    
    public RatsShopManager(RatsCurrency plugin) {
        this.plugin = plugin;
        this.shopItems = new HashMap<>();
        // Must run before loading, since loading reads shopFile.
        setupShopFile();
        loadShopItems();
    }
    
    private void setupShopFile() {
        shopFile = new File(plugin.getDataFolder(), "shop.yml");
        if (!shopFile.exists()) {
            try {
                // On failure the error is only printed and construction continues.
                shopFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void loadShopItems() {
        // Clearing first lets this method act as a reload, so ids no longer in the file disappear
        // from memory.
        shopItems.clear();
        shopConfig = YamlConfiguration.loadConfiguration(shopFile);
        if (shopConfig.contains("items")) {
            ConfigurationSection itemsSection = shopConfig.getConfigurationSection("items");
            if (itemsSection != null) {
                for (String key : itemsSection.getKeys(false)) {
                    // Entries whose item is missing or unreadable are skipped. A missing price or
                    // slot reads as 0.
                    ItemStack item = shopConfig.getItemStack("items." + key + ".item");
                    double price = shopConfig.getDouble("items." + key + ".price");
                    int slot = shopConfig.getInt("items." + key + ".slot");
                    if (item != null) {
                        shopItems.put(key, new ShopItem(key, item, price, slot));
                    }
                }
            }
        }
        plugin.getLogger().info("Loaded " + shopItems.size() + " shop items.");
    }
    
    public void saveShopItems() {
        // Only ids still in the map are written. A dropped id keeps its old section unless it is
        // also cleared from shopConfig, as removeShopItem does.
        for (ShopItem shopItem : shopItems.values()) {
            shopConfig.set("items." + shopItem.getId() + ".item", shopItem.getItem());
            shopConfig.set("items." + shopItem.getId() + ".price", shopItem.getPrice());
            shopConfig.set("items." + shopItem.getId() + ".slot", shopItem.getSlot());
        }
        try {
            shopConfig.save(shopFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void addShopItem(String id, ItemStack item, double price, int slot) {
        // An existing id is replaced under the same key.
        shopItems.put(id, new ShopItem(id, item, price, slot));
        saveShopItems();
    }
    
    public void removeShopItem(String id) {
        shopItems.remove(id);
        shopConfig.set("items." + id, null);
        saveShopItems();
    }
    
    public ShopItem getShopItem(String id) {
        return shopItems.get(id);
    }
    
    public Map<String, ShopItem> getAllItems() {
        // Returns a copy of the map, so callers can iterate or change it without touching the
        // shop. The ShopItem objects themselves are shared.
        return new HashMap<>(shopItems);
    }
    
    /**
     * Returns the lowest slot from 0 to 53 that no item uses. With items at 0, 1 and 3 it returns
     * 2. When all 54 are taken it falls back to 0.
     */
    public int getNextAvailableSlot() {
        for (int i = 0; i < 54; i++) {
            boolean slotTaken = false;
            for (ShopItem item : shopItems.values()) {
                if (item.getSlot() == i) {
                    slotTaken = true;
                    break;
                }
            }
            if (!slotTaken) {
                return i;
            }
        }
        return 0;
    }
}
