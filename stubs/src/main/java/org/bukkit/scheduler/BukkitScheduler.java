// Stand-in for the Bukkit API: runs tasks once the server has advanced enough ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> dueTicks = new LinkedHashMap<>();
    private long tick;

    /**
     * Returns no task handle, unlike Bukkit.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        dueTicks.put(task, tick + delay);
    }

    public void tick() {
        tick++;
        for (Runnable task : new ArrayList<>(dueTicks.keySet())) {
            if (dueTicks.get(task) <= tick) {
                dueTicks.remove(task);
                task.run();
            }
        }
    }
}
