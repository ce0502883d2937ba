package com.yourname.ratscurrency.shop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopItem {

    private final String id;
    private final ItemStack item;
    private final double price;
    private final int slot;

    public ShopItem(String id, ItemStack item, double price, int slot) {
        this.id = id;
        this.item = item;
        this.price = price;
        this.slot = slot;
    }

    public String getId() {
        return id;
    }

    public ItemStack getItem() {
        return item;
    }

    public double getPrice() {
        return price;
    }

    public int getSlot() {
        return slot;
    }

    // A price of -1 marks a display-only item.
    public boolean isPurchasable() {
        return price != -1;
    }

    /**
     * A copy of the item with its price, or that it is display only, added to the lore; the stored
     * item stays as it was.
     */
    public ItemStack getDisplayItem() {
        ItemStack display = item.clone();
        ItemMeta meta = display.getItemMeta();
        List<String> lore = meta.getLore() == null ? new ArrayList<>() : new ArrayList<>(meta.getLore());
        lore.add(isPurchasable() ? "§7Price: §e" + (int) price + " rats" : "§cDisplay only");
        meta.setLore(lore);
        display.setItemMeta(meta);
        return display;
    }
}
