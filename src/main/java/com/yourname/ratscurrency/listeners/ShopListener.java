/*
 * Turns clicks in the shop window into purchases. The click is cancelled and the item is found by
 * raw slot. Then it checks that the item is for sale, that the player can afford it and that there
 * is free space, before taking rats and giving the item. A refused purchase for lack of rats or
 * space closes the window, and so does a completed one. A not-for-sale item, or a click on an
 * empty slot or an item without meta, leaves it open.
 */
package com.yourname.ratscurrency.listeners;

import com.yourname.ratscurrency.RatsCurrency;
import com.yourname.ratscurrency.shop.ShopItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ShopListener implements Listener {
    
    private final RatsCurrency plugin;
    
    public ShopListener(RatsCurrency plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        
        String title = event.getView().getTitle();
        // The window is recognized only by its title containing this text, so any view whose title
        // contains it is handled the same way.
        if (!title.contains("Rats Shop")) return;
        
        // Cancelling before the other checks keeps items from being moved in or out of the shop,
        // even on clicks that then do nothing.
        event.setCancelled(true);
        
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        
        if (clicked == null || !clicked.hasItemMeta()) return;
        
        // Raw slots number the top inventory first, so 0-53 match the shop layout. A click in the
        // player's own inventory gets 54 or more.
        int slot = event.getRawSlot();
        ShopItem shopItem = null;
        
        // A linear scan over a copy of all items. If several share a slot, the first one met in
        // map order wins.
        for (ShopItem item : plugin.getShopManager().getAllItems().values()) {
            if (item.getSlot() == slot) {
                shopItem = item;
                break;
            }
        }
        
        if (shopItem == null) return;
        
        if (!shopItem.isPurchasable()) {
            player.sendMessage("§c§l[Rats] §cThis item is not for sale!");
            return;
        }
        
        double balance = plugin.getRatsManager().getBalance(player.getUniqueId());
        
        if (balance < shopItem.getPrice()) {
            player.sendMessage("§c§l[Rats] §cYou don't have enough rats! Need " + 
                (int) shopItem.getPrice() + " rats.");
            player.closeInventory();
            return;
        }
        
        // A value of -1 means there is no empty slot. It is checked before charging, so rats are
        // not taken for an item that cannot be given. A full inventory is refused even if the item
        // could stack onto a partial slot.
        if (player.getInventory().firstEmpty() == -1) {
            player.sendMessage("§c§l[Rats] §cYour inventory is full!");
            player.closeInventory();
            return;
        }
        
        plugin.getRatsManager().removeBalance(player.getUniqueId(), shopItem.getPrice());
        player.getInventory().addItem(shopItem.getItem());
        player.sendMessage("§a§l[Rats] §aYou purchased §e" + shopItem.getItem().getType().name() + 
            " §afor §e" + (int) shopItem.getPrice() + " rats§a!");
        player.closeInventory();
    }
}
