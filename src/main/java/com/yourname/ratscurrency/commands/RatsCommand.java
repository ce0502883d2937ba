/*
 * Handles the /rats command. With no arguments it shows the sender's rats balance; otherwise the
 * lowercased first argument picks a subcommand, and "shop" has its own nested subcommands. Balance
 * operations go through the plugin's rats manager and shop edits go through the shop manager.
 * Permission nodes are rats.balance, rats.shop and rats.admin. Every path returns true, so Bukkit
 * never falls back to printing the command's usage text.
 */
package com.yourname.ratscurrency.commands;

import com.yourname.ratscurrency.RatsCurrency;
import com.yourname.ratscurrency.shop.RatsShopGUI;
import com.yourname.ratscurrency.shop.ShopItem;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RatsCommand implements CommandExecutor {

    private final RatsCurrency plugin;

    public RatsCommand(RatsCurrency plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Player check balance
        if (args.length == 0) {
            if (sender instanceof Player) {
                if (!sender.hasPermission("rats.balance")) {
                    sender.sendMessage("§cYou don't have permission!");
                    return true;
                }
                Player player = (Player) sender;
                double balance = plugin.getRatsManager().getBalance(player);
                sender.sendMessage("§6[Rats] §eYour balance: §a" + balance + " rats");
                return true;
            } else {
                sender.sendMessage("§cYou must be a player to check your balance!");
                return true;
            }
        }

        // Lowercasing makes "BAL", "Bal" and "bal" all reach the same case.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            // Aliases fall through to the same handler: balance/bal and remove/take.
            case "balance":
            case "bal":
                return handleBalance(sender, args);

            case "add":
                return handleAdd(sender, args);

            case "remove":
            case "take":
                return handleRemove(sender, args);

            case "set":
                return handleSet(sender, args);

            case "shop":
                return handleShop(sender, args);

            case "help":
                return handleHelp(sender);

            case "reload":
                return handleReload(sender);

            default:
                sender.sendMessage("§c[Rats] Unknown command. Use /rats help");
                return true;
        }
    }

    /**
     * With one argument it shows the sender's own balance and needs rats.balance. With two or more
     * it looks up args[1] and needs rats.admin, and any further arguments are ignored. A console
     * sender with no name given is asked to specify a player.
     */
    private boolean handleBalance(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // Check own balance
            if (sender instanceof Player) {
                if (!sender.hasPermission("rats.balance")) {
                    sender.sendMessage("§cYou don't have permission!");
                    return true;
                }
                Player player = (Player) sender;
                double balance = plugin.getRatsManager().getBalance(player);
                sender.sendMessage("§6[Rats] §eYour balance: §a" + balance + " rats");
            } else {
                sender.sendMessage("§cSpecify a player name!");
            }
        } else {
            // Check someone else's balance
            if (!sender.hasPermission("rats.admin")) {
                sender.sendMessage("§cYou don't have permission!");
                return true;
            }
            // Bukkit.getPlayer only finds online players, so asking for an offline player's
            // balance reports "Player not found".
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§c[Rats] Player not found!");
                return true;
            }
            double balance = plugin.getRatsManager().getBalance(target);
            sender.sendMessage("§6[Rats] §e" + target.getName() + "'s balance: §a" + balance + " rats");
        }
        return true;
    }

    private boolean handleAdd(CommandSender sender, String[] args) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        if (args.length < 3) {
            sender.sendMessage("§c[Rats] Usage: /rats add <player> <amount>");
            return true;
        }

        // Like the other admin commands, permission is checked before argument count, so an
        // unprivileged sender never sees the usage hint.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§c[Rats] Player not found!");
            return true;
        }

        try {
            // Double.parseDouble accepts forms such as "10", "2.5" or "1e3". Anything non-numeric
            // throws NumberFormatException, which the catch below turns into an "Invalid amount"
            // message.
            double amount = Double.parseDouble(args[2]);
            plugin.getRatsManager().addBalance(target, amount);
            sender.sendMessage("§a[Rats] Added " + amount + " rats to " + target.getName());
            target.sendMessage("§a[Rats] You received " + amount + " rats!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§c[Rats] Invalid amount!");
        }
        return true;
    }

    private boolean handleRemove(CommandSender sender, String[] args) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        if (args.length < 3) {
            sender.sendMessage("§c[Rats] Usage: /rats remove <player> <amount>");
            return true;
        }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§c[Rats] Player not found!");
            return true;
        }

        try {
            double amount = Double.parseDouble(args[2]);
            // A false result from removeBalance is reported as the player not having enough rats,
            // and then neither party gets a change message.
            if (plugin.getRatsManager().removeBalance(target, amount)) {
                sender.sendMessage("§a[Rats] Removed " + amount + " rats from " + target.getName());
                target.sendMessage("§c[Rats] " + amount + " rats were removed from your balance!");
            } else {
                sender.sendMessage("§c[Rats] Player doesn't have enough rats!");
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("§c[Rats] Invalid amount!");
        }
        return true;
    }

    private boolean handleSet(CommandSender sender, String[] args) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        if (args.length < 3) {
            sender.sendMessage("§c[Rats] Usage: /rats set <player> <amount>");
            return true;
        }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§c[Rats] Player not found!");
            return true;
        }

        try {
            double amount = Double.parseDouble(args[2]);
            // Unlike remove, set reports success without a result check, and the target is told
            // the new amount.
            plugin.getRatsManager().setBalance(target, amount);
            sender.sendMessage("§a[Rats] Set " + target.getName() + "'s balance to " + amount + " rats");
            target.sendMessage("§a[Rats] Your balance was set to " + amount + " rats!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§c[Rats] Invalid amount!");
        }
        return true;
    }

    /**
     * Each block of lines is shown only if the sender holds that permission, so a sender with none
     * of them sees just the two border lines.
     */
    private boolean handleHelp(CommandSender sender) {
        sender.sendMessage("§6========== [Rats Currency] ==========");
        if (sender.hasPermission("rats.balance")) {
            sender.sendMessage("§e/rats §7- Check your balance");
            sender.sendMessage("§e/rats balance [player] §7- Check balance");
        }
        if (sender.hasPermission("rats.shop")) {
            sender.sendMessage("§e/rats shop §7- Open the Rats shop");
        }
        if (sender.hasPermission("rats.admin")) {
            sender.sendMessage("§e/rats add <player> <amount> §7- Add rats");
            sender.sendMessage("§e/rats remove <player> <amount> §7- Remove rats");
            sender.sendMessage("§e/rats set <player> <amount> §7- Set balance");
            sender.sendMessage("§e/rats shop add <price> §7- Add item in hand to shop");
            sender.sendMessage("§7  Use -1 for display-only items");
            sender.sendMessage("§e/rats shop remove <slot> §7- Remove item from shop");
            sender.sendMessage("§e/rats shop reload §7- Reload shop items");
            sender.sendMessage("§e/rats reload §7- Reload plugin configuration");
        }
        sender.sendMessage("§6====================================");
        return true;
    }

    private boolean handleReload(CommandSender sender) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        // reloadPlugin rereads config.yml, restarts the reward task and reloads shop items, which
        // the three lines below report.
        plugin.reloadPlugin();
        sender.sendMessage("§a[Rats] Plugin configuration reloaded successfully!");
        sender.sendMessage("§7- Config.yml reloaded");
        sender.sendMessage("§7- Shop items reloaded");
        sender.sendMessage("§7- Reward task restarted");
        return true;
    }

    private boolean handleShop(CommandSender sender, String[] args) {
        // A bare "/rats shop" opens the GUI for a player holding rats.shop. A new RatsShopGUI is
        // built on every opening, using the plugin's shared shop manager.
        if (args.length == 1) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cOnly players can open the shop!");
                return true;
            }

            if (!sender.hasPermission("rats.shop")) {
                sender.sendMessage("§cYou don't have permission!");
                return true;
            }

            Player player = (Player) sender;
            RatsShopGUI shopGUI = new RatsShopGUI(plugin, plugin.getShopManager());
            shopGUI.openShop(player);
            return true;
        }

        // Subcommands under shop are read from args[1], so args[2] carries the price or slot for
        // add and remove.
        String subCmd = args[1].toLowerCase();

        switch (subCmd) {
            case "add":
                return handleShopAdd(sender, args);
            case "remove":
                return handleShopRemove(sender, args);
            case "reload":
                return handleShopReload(sender);
            default:
                sender.sendMessage("§c[Rats] Unknown shop command!");
                return true;
        }
    }

    /**
     * Checks run in order: permission, player sender, argument count, held item, then price. The
     * first failure sends its message and stops.
     */
    private boolean handleShopAdd(CommandSender sender, String[] args) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can add items to shop!");
            return true;
        }

        if (args.length < 3) {
            sender.sendMessage("§c[Rats] Usage: /rats shop add <price>");
            sender.sendMessage("§7Hold the item you want to add in your hand!");
            return true;
        }

        Player player = (Player) sender;
        ItemStack item = player.getInventory().getItemInMainHand();

        // An empty main hand is reported as an AIR item type, which isAir catches.
        if (item == null || item.getType().isAir()) {
            sender.sendMessage("§c[Rats] You must hold an item in your hand!");
            return true;
        }

        try {
            double price = Double.parseDouble(args[2]);

            // Check for display-only (-1) or valid price (> 0)
            if (!(price > 0) && price != -1) {
                sender.sendMessage("§c[Rats] Price must be greater than 0 or -1 for display-only items!");
                return true;
            }

            // The slot comes from the shop manager, so the admin cannot choose it.
            int slot = plugin.getShopManager().getNextAvailableSlot();
            // The shop id is built from the current time in milliseconds, for example "item_"
            // followed by the epoch millis.
            String id = "item_" + System.currentTimeMillis();

            // A copy of the held stack is stored, so later changes to the item in hand do not
            // touch the shop entry.
            plugin.getShopManager().addShopItem(id, item.clone(), price, slot);

            if (price == -1) {
                sender.sendMessage("§a[Rats] Added " + item.getType().name() + " to shop as §cDISPLAY ONLY §aat slot " + slot + "!");
            } else {
                // The price is cast to int only for the message, so a price of 2.7 is shown as 2
                // while the stored price stays 2.7.
                sender.sendMessage("§a[Rats] Added " + item.getType().name() + " to shop for " + ((int)price) + " rats at slot " + slot + "!");
            }
        } catch (NumberFormatException e) {
            sender.sendMessage("§c[Rats] Invalid price!");
        }

        return true;
    }

    private boolean handleShopRemove(CommandSender sender, String[] args) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        if (args.length < 3) {
            sender.sendMessage("§c[Rats] Usage: /rats shop remove <slot>");
            return true;
        }

        try {
            // Integer.parseInt rejects decimals such as "3.0", and these fall into the "Invalid
            // slot number" message.
            int slot = Integer.parseInt(args[2]);

            // Find item at slot
            String itemId = null;
            // The scan walks every shop item and takes the first whose slot matches, then removes
            // that item by its id key.
            for (Map.Entry<String, ShopItem> entry : plugin.getShopManager().getAllItems().entrySet()) {
                if (entry.getValue().getSlot() == slot) {
                    itemId = entry.getKey();
                    break;
                }
            }

            if (itemId == null) {
                sender.sendMessage("§c[Rats] No item found at slot " + slot + "!");
                return true;
            }

            plugin.getShopManager().removeShopItem(itemId);
            sender.sendMessage("§a[Rats] Removed item from slot " + slot + "!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§c[Rats] Invalid slot number!");
        }

        return true;
    }

    private boolean handleShopReload(CommandSender sender) {
        if (!sender.hasPermission("rats.admin")) {
            sender.sendMessage("§cYou don't have permission!");
            return true;
        }

        // Only shop items are reloaded here; config.yml and the reward task are left alone, unlike
        // /rats reload.
        plugin.getShopManager().loadShopItems();
        sender.sendMessage("§a[Rats] Shop reloaded successfully!");
        return true;
    }
}
