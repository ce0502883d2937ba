// Stand-in for the Bukkit API's ItemStack: type, amount and meta; saved in YAML as a plain map.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta; a change shows only once it is set back. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /**
     * Null throws here; Bukkit takes it as clearing the meta.
     */
    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    /**
     * Writes amount always and name and lore as flat keys, unlike Bukkit, which omits an amount of
     * 1 and nests the meta under one meta key.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta != null && meta.getDisplayName() != null) {
            map.put("name", meta.getDisplayName());
        }
        if (meta != null && meta.getLore() != null) {
            map.put("lore", meta.getLore());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<?, ?> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        if (map.containsKey("name") || map.containsKey("lore")) {
            item.meta = new ItemMeta();
            item.meta.setDisplayName((String) map.get("name"));
            item.meta.setLore((List<String>) map.get("lore"));
        }
        return item;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " name=" + meta.getDisplayName() + " lore=" + meta.getLore());
    }
}
