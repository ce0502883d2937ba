// Stand-in for the Bukkit API's BukkitRunnable; it also keeps the stand-in server's clock, which
// standin.Console (or a test) advances one tick at a time, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> scheduled = new ArrayList<>();
    private static long currentTick;
    private long nextRun;
    private long period;

    /** Runs first after {@code delay} ticks, then every {@code period} ticks until cancelled. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        nextRun = currentTick + delay;
        this.period = period;
        scheduled.add(this);
    }

    public void cancel() {
        scheduled.remove(this);
    }

    /** Advances the clock one tick and runs the tasks that are due. */
    public static void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(scheduled)) {
            if (task.nextRun == currentTick) {
                task.nextRun += task.period;
                task.run();
            }
        }
    }
}
