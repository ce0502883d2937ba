// Stand-in for the Bukkit API's PlayerInventory: 36 slots, slot 0 being the main hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }
}
