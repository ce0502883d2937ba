// Stand-in for the Bukkit API's CommandSender: the console (which holds every permission) or a player.
package org.bukkit.command;

import org.bukkit.Bukkit;

import standin.Console;

public class CommandSender {

    private final String name;
    private final boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /** An op holds every permission; anyone else those that plugin.yml declares {@code default: true}. */
    public boolean hasPermission(String permission) {
        return op || Bukkit.defaultPermissions.contains(permission);
    }

    public void sendMessage(String message) {
        Console.print("[to " + name + "] " + message);
    }
}
