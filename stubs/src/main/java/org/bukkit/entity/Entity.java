// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    private Entity passenger;

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Always succeeds here; Bukkit refuses, returning false, while the entity carries a passenger.
     */
    public boolean teleport(Location location) {
        if (this.location == null)
            location.getWorld().getEntities().add(this);
        this.location = location.clone();
        return true;
    }

    public void remove() {
        location.getWorld().getEntities().remove(this);
    }

    public Entity getPassenger() {
        return passenger;
    }

    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }
}
