// Stand-in for a Minecraft server's console, not a server: loads one plug-in (its plugin.yml: name, main,
// commands, permissions), ticks the scheduler 20 times a second and reads lines from standard input that act
// as the admin and as players. Every message sent to the console or to a player is printed with who gets it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public final class Console {

    /** Every line printed since the plug-in was loaded. */
    public static final List<String> output = new ArrayList<>();
    private static final CommandSender console = new CommandSender("CONSOLE", true);
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static JavaPlugin plugin;

    private Console() {
    }

    /** Arguments: the plug-in jar, then the names of the stand-in plug-ins that are present. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        load(loader, new File("plugins"), Arrays.copyOfRange(args, 1, args.length));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line == null) {
                BukkitRunnable.tick();
                nextTick += 50_000_000;
                continue;
            }
            try {
                if (!run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                print("error: " + e);
            }
        }
    }

    /** Starts an empty server with the plug-in whose plugin.yml and classes the loader holds, and enables it. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder, String... presentPlugins) throws Exception {
        Bukkit.reset(presentPlugins);
        output.clear();
        commands.clear();
        // A plugin.yml with no permissions or commands section makes the forEach calls below throw
        // a NullPointerException, whereas Bukkit reads a missing section as empty.
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((permission, info) -> {
            // Only a default of true grants the permission to everyone here; Bukkit's other
            // defaults, op and not op, and the op default Bukkit gives a permission that names
            // none, are not read.
            if (Boolean.TRUE.equals(info.get("default"))) {
                Bukkit.defaultPermissions.add(permission);
            }
        });
        ((Map<String, Object>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), commands);
        plugin.onEnable();
        return plugin;
    }

    public static void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Runs one console line; false once the server stops. */
    public static boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "stop" -> {
                plugin.onDisable();
                print("stopped");
                return false;
            }
            case "join" -> {
                Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
                Bukkit.players.put(words[1].toLowerCase(), player);
                print(words[1] + " joined");
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            // Unlike Bukkit, leaving fires no PlayerQuitEvent, though joining fires a
            // PlayerJoinEvent.
            case "quit" -> print(Bukkit.players.remove(words[1].toLowerCase()) == null ? "not online" : words[1] + " left");
            case "give" -> player(words[1]).getInventory().addItem(
                    new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "click" -> {
                InventoryView view = player(words[1]).getOpenInventory();
                if (view == null) {
                    print(words[1] + " has no inventory open");
                } else {
                    InventoryClickEvent event = new InventoryClickEvent(view, Integer.parseInt(words[2]));
                    Bukkit.getPluginManager().callEvent(event);
                    print("click " + (event.isCancelled() ? "cancelled" : "allowed"));
                }
            }
            case "inv" -> {
                Player player = player(words[1]);
                InventoryView view = player.getOpenInventory();
                if (view != null) {
                    print("open: " + view.getTitle());
                    printItems(view.getTopInventory());
                }
                print(words[1] + "'s inventory:");
                printItems(player.getInventory());
            }
            case "papi" -> print(PlaceholderAPI.setPlaceholders(player(words[1]), line.trim().split("\\s+", 3)[2]));
            case "eco" -> eco(words);
            default -> {
                boolean asPlayer = words[0].endsWith(":");
                CommandSender sender = asPlayer ? player(words[0].substring(0, words[0].length() - 1)) : console;
                String[] typed = asPlayer ? Arrays.copyOfRange(words, 1, words.length) : words;
                // Only the names listed under commands in plugin.yml are found; aliases declared
                // there, which Bukkit also accepts, give Unknown command.
                PluginCommand command = commands.get(typed[0].toLowerCase());
                if (command == null) {
                    print("Unknown command: " + typed[0]);
                } else {
                    command.execute(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                }
            }
        }
        return true;
    }

    /** eco <economy> <player> balance|deposit <n>|withdraw <n>, as a shop plug-in calls it. */
    private static void eco(String[] words) {
        Economy economy = Bukkit.getServicesManager().getRegistrations(Economy.class).stream()
                .filter(registered -> registered.getName().equalsIgnoreCase(words[1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no economy " + words[1]));
        Player player = player(words[2]);
        if (words[3].equals("balance")) {
            print(economy.getName() + ": " + economy.format(economy.getBalance(player)));
            return;
        }
        double amount = Double.parseDouble(words[4]);
        EconomyResponse response = words[3].equals("deposit")
                ? economy.depositPlayer(player, amount) : economy.withdrawPlayer(player, amount);
        print(economy.getName() + ": " + (response.transactionSuccess() ? "done" : "refused: " + response.errorMessage)
                + ", balance " + economy.format(response.balance));
    }

    private static Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static void printItems(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  " + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}
