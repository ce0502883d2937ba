// Stand-in for the Bukkit API's Player: an offline-mode player (UUID from the name) with an inventory and
// the inventory view that is open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements OfflinePlayer {

    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openView;

    public Player(String name, boolean op) {
        super(name, op);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory top) {
        openView = new InventoryView(this, top);
        return openView;
    }

    /** The view that is open, or null when none is. */
    public InventoryView getOpenInventory() {
        return openView;
    }

    public void closeInventory() {
        openView = null;
    }
}
