/*
 * Each test starts a fresh server in a temporary plugins folder with PlaceholderAPI and
 * EconomyShopGUI present, alice joined as a player and admin as an op. Each test ends with a stop.
 * A line runs as the console, or as a player when prefixed "name:". Restart tests call stop and
 * then Console.load again over the same folder, so they read back what was written to disk.
 * Scheduled tasks move only when tick calls BukkitRunnable.tick.
 */
package com.yourname.ratscurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Each job through the enabled plug-in, driven by the stand-in console's lines. */
class RatsCurrencyTest {

    /**
     * JUnit makes a new temporary directory for each test and uses it as the plugins folder, so
     * every test starts without config, shop or balance files.
     */
    @TempDir
    File plugins;
    File dataFolder;

    @BeforeEach
    void start() throws Exception {
        // The plug-in's data folder, where config.yml, shop.yml, rats.yml and money.yml appear.
        dataFolder = new File(plugins, "RatsCurrency");
        Console.load(getClass().getClassLoader(), plugins, "PlaceholderAPI", "EconomyShopGUI");
        // Only admin joins with op, so admin-only commands pass for admin and are refused for
        // alice.
        run("join alice", "join admin op");
    }

    @AfterEach
    void stop() {
        // Stopping writes balances to disk, which the restart tests read back.
        run("stop");
    }

    private static String run(String... lines) {
        // Clearing first limits the returned text to these lines' output, so a contains check
        // cannot match an earlier command's message.
        Console.output.clear();
        for (String line : lines) {
            Console.run(line);
        }
        return String.join("\n", Console.output);
    }

    private static double rats(String name) {
        // Asks whichever instance is enabled now, which changes after each Console.load.
        return RatsCurrency.getInstance().getRatsManager().getBalance(Bukkit.getPlayer(name));
    }

    /**
     * Only the file on disk changes; the running plug-in sees the new value after rats reload.
     */
    private void editConfig(String key, Object value) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        config.set(key, value);
        config.save(new File(dataFolder, "config.yml"));
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            BukkitRunnable.tick();
        }
    }

    @Test
    void enableWritesFilesAndStopSavesBalances() throws Exception {
        assertTrue(new File(dataFolder, "config.yml").exists());
        assertTrue(new File(dataFolder, "shop.yml").exists());
        run("rats set alice 7", "stop");

        Console.load(getClass().getClassLoader(), plugins);
        run("join alice");
        // The 7 survives the restart because stop saved rats.yml.
        assertEquals(7, rats("alice"));
        // When loaded without the two optional plug-ins, the plug-in registers no Economy.
        assertTrue(Bukkit.getServicesManager().getRegistrations(Economy.class).isEmpty());
    }

    @Test
    void balanceNeedsPermissionAndAnOnlineTarget() {
        assertTrue(run("alice: rats").contains("Your balance: §a0.0 rats"));
        assertTrue(run("alice: rats bal admin").contains("You don't have permission!"));
        assertTrue(run("admin: rats balance alice").contains("alice's balance: §a0.0 rats"));
        // The console has no balance of its own, so both forms without a player name are refused.
        assertTrue(run("rats balance").contains("Specify a player name!"));
        assertTrue(run("rats").contains("You must be a player"));
        // bob never joined, so he is not online.
        assertTrue(run("rats balance bob").contains("Player not found!"));
    }

    @Test
    void adminCommandsChangeBalancesAndRefuseBadInput() {
        assertTrue(run("rats add alice 25").contains("You received 25.0 rats!"));
        assertTrue(run("rats take alice 5").contains("Removed 5.0 rats from alice"));
        // The balance is 25 - 5 = 20, which is below 100, so nothing is taken and it stays 20.
        assertTrue(run("rats remove alice 100").contains("doesn't have enough rats"));
        assertEquals(20, rats("alice"));
        run("rats set alice 40");
        assertEquals(40, rats("alice"));

        assertTrue(run("alice: rats add alice 5").contains("You don't have permission!"));
        assertTrue(run("rats set alice").contains("Usage: /rats set <player> <amount>"));
        assertTrue(run("rats add bob 5").contains("Player not found!"));
        assertTrue(run("rats remove alice x").contains("Invalid amount!"));
        // None of the refused commands changed the 40.
        assertEquals(40, rats("alice"));
    }

    @Test
    void helpShowsOnlyWhatTheSenderMayUse() {
        String player = run("alice: rats help");
        assertTrue(player.contains("/rats shop §7- Open"));
        // alice lacks admin permission, so the admin lines are left out of her help.
        assertFalse(player.contains("/rats add"));
        assertTrue(run("admin: rats help").contains("/rats reload"));
        assertTrue(run("rats frobnicate").contains("Unknown command. Use /rats help"));
    }

    @Test
    void reloadRestartsTheRewardWithTheNewConfig() throws Exception {
        editConfig("reward-interval", 1);
        editConfig("reward-amount", 3);
        assertTrue(run("alice: rats reload").contains("You don't have permission!"));
        assertTrue(run("rats reload").contains("Reward task restarted"));
        // With an interval of 1, the 40 ticks pay alice twice, 3 + 3 = 6, so one interval unit is
        // 20 ticks.
        tick(40);
        assertEquals(6, rats("alice"));
    }

    @Test
    void shopShowsItemsAndTheBalance() {
        run("rats set alice 30", "give admin DIAMOND 2", "admin: rats shop add 15", "alice: rats shop");
        Inventory shop = Bukkit.getPlayer("alice").getOpenInventory().getTopInventory();
        assertEquals(54, shop.getSize());
        assertTrue(Bukkit.getPlayer("alice").getOpenInventory().getTitle().contains("Rats Shop"));
        // The lore shows the price cut to an int by ShopItem.getDisplayItem.
        assertEquals(List.of("§7Price: §e15 rats"), shop.getItem(0).getItemMeta().getLore());
        assertEquals(Material.GOLD_INGOT, shop.getItem(49).getType());
        // Slot 49 of the 54 shows alice's balance of 30.
        assertEquals(List.of("§7Rats: §e30 §6🐀"), shop.getItem(49).getItemMeta().getLore());
    }

    @Test
    void shopAddRemoveAndReloadKeepShopYml() throws Exception {
        assertTrue(run("admin: rats shop add 5").contains("You must hold an item"));
        run("give admin DIAMOND");
        assertTrue(run("admin: rats shop add 0").contains("Price must be greater than 0"));
        assertTrue(run("admin: rats shop add -0.5").contains("Price must be greater than 0"));
        assertTrue(run("admin: rats shop add abc").contains("Invalid price!"));
        assertTrue(run("rats shop add 5").contains("Only players can add items"));
        // 0 and -0.5 are refused, but -1 is accepted because it marks a display-only item.
        assertTrue(run("admin: rats shop add -1").contains("DISPLAY ONLY §aat slot 0"));
        // Ids are "item_" plus the time in milliseconds, so two adds wait for the clock.
        Thread.sleep(2);
        // Messages show 12.7 cut to 12, yet the stored price stays 12.7, as checked after the
        // restart.
        assertTrue(run("admin: rats shop add 12.7").contains("for 12 rats at slot 1"));

        run("stop");
        Console.load(getClass().getClassLoader(), plugins);
        run("join admin op");
        assertEquals(12.7, RatsCurrency.getInstance().getShopManager().getAllItems().values().stream()
                .filter(item -> item.getSlot() == 1).findFirst().orElseThrow().getPrice());
        assertTrue(run("admin: rats shop remove 0").contains("Removed item from slot 0"));
        // A second remove at the same slot finds nothing.
        assertTrue(run("admin: rats shop remove 0").contains("No item found at slot 0"));
        File shopFile = new File(dataFolder, "shop.yml");
        // Removing the display-only item also dropped its entry from shop.yml.
        assertFalse(Files.readString(shopFile.toPath()).contains("price: -1"));

        // The file changes behind the running plug-in; shop reload must read it again, leaving the
        // one remaining item at 8.0.
        Files.writeString(shopFile.toPath(), Files.readString(shopFile.toPath()).replace("price: 12.7", "price: 8.0"));
        assertTrue(run("admin: rats shop reload").contains("Shop reloaded"));
        assertEquals(8.0, RatsCurrency.getInstance().getShopManager().getAllItems().values().iterator().next().getPrice());
    }

    @Test
    void clickingTheShopBuysOrRefuses() throws Exception {
        run("give admin DIAMOND 2", "admin: rats shop add 15");
        Thread.sleep(2);
        run("admin: rats shop add -1", "rats set alice 20");
        // Slot 1 holds the display-only item added second.
        assertTrue(run("alice: rats shop", "click alice 1").contains("not for sale"));
        // 20 - 15 leaves 5, and alice receives the stack of 2 that admin held when adding it.
        assertTrue(run("click alice 0").contains("You purchased §eDIAMOND §afor §e15 rats"));
        assertEquals(5, rats("alice"));
        assertEquals(2, Bukkit.getPlayer("alice").getInventory().getItem(0).getAmount());
        // 5 is below the price of 15, so the purchase is refused.
        assertTrue(run("alice: rats shop", "click alice 0").contains("don't have enough rats! Need 15"));

        run("rats set alice 20");
        // The diamonds in slot 0 plus these 35 stones fill alice's inventory, so the purchase is
        // refused and her 20 rats stay.
        for (int i = 1; i < 36; i++) {
            run("give alice STONE");
        }
        assertTrue(run("alice: rats shop", "click alice 0").contains("inventory is full"));
        assertEquals(20, rats("alice"));
        // Shop slot 8 holds nothing, so the click is only cancelled.
        assertTrue(run("alice: rats shop", "click alice 8").contains("click cancelled"));

        // Slot 0 of alice's own items, with meta as a shop item has, is not the shop's slot 0.
        ItemStack held = Bukkit.getPlayer("alice").getInventory().getItem(0);
        held.setItemMeta(held.getItemMeta());
        // Raw slot 54 is the first of alice's own slots, just past the 54-slot shop. The output is
        // exactly the cancellation and no purchase.
        assertEquals("click cancelled", run("click alice 54"));
    }

    @Test
    void joinGivesTheStartingBalanceOnlyAtZero() throws Exception {
        editConfig("starting-balance", 50);
        // alice still has 5 when she rejoins and keeps it; bob starts at 0 and gets the 50.
        run("rats reload", "rats set alice 5", "quit alice", "join alice", "join bob");
        assertEquals(5, rats("alice"));
        assertEquals(50, rats("bob"));
    }

    @Test
    void rewardPaysEveryIntervalAndNotifiesWhenOn() throws Exception {
        // With the default settings, nothing is paid after 2399 ticks and 10 rats are paid at the
        // 2400th.
        tick(2399);
        assertEquals(0, rats("alice"));
        tick(1);
        assertEquals(10, rats("alice"));
        assertTrue(String.join("\n", Console.output).contains("[to alice] §a[Rats] You received 10 rats for playing!"));

        editConfig("notify-on-reward", false);
        run("rats reload");
        tick(2400);
        assertEquals(20, rats("alice"));
        // The output holds everything since the reload, so this shows the second payment sent no
        // message.
        assertFalse(String.join("\n", Console.output).contains("received 10 rats"));
    }

    @Test
    void placeholdersExpandBalanceAndMoney() {
        run("rats set alice 12", "eco Money alice deposit 3");
        // The hook returns null for other, so that placeholder stays as typed; balances print as
        // doubles.
        assertEquals("12.0 3.0 %rats_other%", run("papi alice %rats_balance% %rats_money% %rats_other%"));
    }

    @Test
    void economiesChargeAndPayEachCurrency() throws Exception {
        List<Economy> economies = Bukkit.getServicesManager().getRegistrations(Economy.class);
        // The list puts Money, at Highest priority, before Rats at Normal.
        assertEquals(List.of("Money", "Rats"), economies.stream().map(Economy::getName).toList());
        Player alice = Bukkit.getPlayer("alice");
        // A new player has 0 Money, so has for 1 is false.
        assertFalse(economies.get(0).has(alice, 1));

        assertTrue(run("eco Money alice deposit 50").contains("done, balance 50.00 Money"));
        // 80 exceeds 50, so the withdrawal is refused and the balance stays 50.00.
        assertTrue(run("eco Money alice withdraw 80").contains("refused: Not enough Money, balance 50.00 Money"));
        assertTrue(run("eco Money alice withdraw 20").contains("balance 30.00 Money"));
        assertTrue(run("eco Rats alice deposit 9", "eco Rats alice balance").contains("Rats: 9.00 Rats"));
        run("stop");

        String uuid = alice.getUniqueId().toString();
        // After stop, each currency's own file holds its balance: 50 - 20 = 30 in money.yml and 9
        // in rats.yml.
        assertEquals(30, YamlConfiguration.loadConfiguration(new File(dataFolder, "money.yml")).getDouble(uuid));
        assertEquals(9, YamlConfiguration.loadConfiguration(new File(dataFolder, "rats.yml")).getDouble(uuid));
    }
}
