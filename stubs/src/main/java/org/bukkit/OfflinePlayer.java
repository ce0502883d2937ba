// Stand-in for the Bukkit API's OfflinePlayer, written from the calls of RatsCurrency's economies and expansion.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
