// Stand-in for the Bukkit 1.8 API (not served): a task runs once its ticks have passed.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;

    /**
     * Scheduling one Runnable twice keeps one task.
     */
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, currentTick + delay);
    }

    public void tick() {
        currentTick++;
        new LinkedHashMap<>(tasks).forEach((task, due) -> {
            if (due <= currentTick) {
                tasks.remove(task);
                task.run();
            }
        });
    }
}
