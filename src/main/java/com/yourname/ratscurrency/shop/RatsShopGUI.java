/*
 * Builds a 54-slot chest view that holds each shop item's display stack at its stored slot. It
 * adds a gold ingot at slot 49 showing the viewer's balance, then opens the view for the player.
 * The title contains the text ShopListener uses to recognize the shop.
 */
package com.yourname.ratscurrency.shop;

import com.yourname.ratscurrency.RatsCurrency;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RatsShopGUI {
    
    private final RatsCurrency plugin;
    private final RatsShopManager shopManager;
    
    public RatsShopGUI(RatsCurrency plugin, RatsShopManager shopManager) {
        this.plugin = plugin;
        this.shopManager = shopManager;
    }
    
    public void openShop(Player player) {
        Inventory inv = Bukkit.createInventory(null, 54, "§6§lRats Shop §e🐀");
        
        for (ShopItem shopItem : shopManager.getAllItems().values()) {
            // Each stored slot is used directly as the index, so it needs to lie in 0-53. Of two
            // items sharing a slot, the one placed last is shown.
            inv.setItem(shopItem.getSlot(), shopItem.getDisplayItem());
        }
        
        ItemStack balanceItem = new ItemStack(Material.GOLD_INGOT);
        ItemMeta balanceMeta = balanceItem.getItemMeta();
        if (balanceMeta != null) {
            balanceMeta.setDisplayName("§6§lYour Balance");
            double balance = plugin.getRatsManager().getBalance(player.getUniqueId());
            // The balance is cast to int, so 7.8 rats shows as 7.
            balanceMeta.setLore(Arrays.asList("§7Rats: §e" + (int) balance + " §6🐀"));
            balanceItem.setItemMeta(balanceMeta);
        }
        // Set after the shop items, so it covers any item stored at slot 49.
        inv.setItem(49, balanceItem);
        
        player.openInventory(inv);
    }
}
