// Stand-in for the Bukkit API's Inventory: numbered slots that hold item stacks, and the title it is shown with.
package org.bukkit.inventory;

public class Inventory {

    final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The first slot that holds nothing, or -1. */
    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /** Puts a copy of the item in the first empty slot; nothing happens when there is none. */
    public void addItem(ItemStack item) {
        int slot = firstEmpty();
        if (slot >= 0) {
            items[slot] = item.clone();
        }
    }
}
