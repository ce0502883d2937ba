// Stand-in for the Bukkit API's static entry point, written from RatsCurrency's calls; it also holds the
// stand-in server's state (online players, default permissions), which standin.Console fills.
package org.bukkit;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {

    /** Online players by lower-case name. */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    /** Permissions that plugin.yml declares {@code default: true}. */
    public static final Set<String> defaultPermissions = new HashSet<>();
    private static PluginManager pluginManager = new PluginManager();
    private static ServicesManager servicesManager = new ServicesManager();

    private Bukkit() {
    }

    /** Starts an empty server where only the named stand-in plug-ins are present. */
    public static void reset(String... presentPlugins) {
        players.clear();
        defaultPermissions.clear();
        pluginManager = new PluginManager(presentPlugins);
        servicesManager = new ServicesManager();
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
