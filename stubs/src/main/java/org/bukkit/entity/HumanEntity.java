// Stand-in for the Bukkit API's HumanEntity: whoever clicks in an inventory.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class HumanEntity extends CommandSender {

    public HumanEntity(String name, boolean op) {
        super(name, op);
    }
}
