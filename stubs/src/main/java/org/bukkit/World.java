// Stand-in for the Bukkit 1.8 API (not served): a world is a list of entities, with no blocks.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        // A live list, unlike Bukkit's copy, so changes here change the world.
        return entities;
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z)
                nearby.add(entity);
        }
        return nearby;
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        try {
            T entity = clazz.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            return entity;
        } catch (ReflectiveOperationException exc) {
            throw new IllegalArgumentException(exc);
        }
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(item.clone());
        drop.teleport(location);
        return drop;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        // Adds no random offset, unlike Bukkit's natural drop.
        return dropItem(location, item);
    }

    public void playEffect(Location location, Effect effect, int data, int radius) {
        for (Entity entity : entities)
            if (entity instanceof Player && entity.getLocation().distance(location) <= radius)
                ((Player) entity).playEffect(location, effect, data);
    }
}
