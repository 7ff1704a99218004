/*
 * Ties each particle name to a Bukkit effect, which display plays at a location for players within
 * the range.
 */
package ru.briritia.utils.mc;

import org.bukkit.Effect;
import org.bukkit.Location;

public enum Particles {
    FLAME(Effect.FLAME),
    HEART(Effect.HEART);

    private final Effect effect;

    Particles(Effect effect) {
        this.effect = effect;
    }

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        // The cast truncates, so a range of 15.9 becomes a radius of 15.
        center.getWorld().playEffect(center, effect, 0, (int) range);
    }
}
