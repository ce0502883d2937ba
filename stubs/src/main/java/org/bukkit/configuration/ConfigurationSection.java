// Stand-in for the Bukkit API's ConfigurationSection: nested maps read and written by dotted paths, with an
// optional section of defaults for paths that are not set.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

    protected Map<String, Object> map = new LinkedHashMap<>();
    private ConfigurationSection defaults;

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> node ? node.get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** Sets a value, creating the sections on its path; null removes it. An item is kept as its plain map. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = map;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            // Bukkit keeps the ItemStack object itself in memory, but this stub stores its
            // serialized map straight away, so get returns that map.
            node.put(keys[keys.length - 1], value instanceof ItemStack item ? item.serialize() : value);
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        if (!(get(path) instanceof Map<?, ?> node)) {
            return null;
        }
        ConfigurationSection section = new ConfigurationSection();
        section.map = (Map<String, Object>) node;
        return section;
    }

    /** The keys directly in this section. */
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored here, whereas Bukkit's getKeys(true) also lists nested keys as
        // dotted paths.
        return new LinkedHashSet<>(map.keySet());
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    public ItemStack getItemStack(String path) {
        return get(path) instanceof Map<?, ?> item ? ItemStack.deserialize(item) : null;
    }
}
