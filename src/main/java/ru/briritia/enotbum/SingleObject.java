/*
 * Represents one placed object: an invisible, gravity-less armor stand wearing a random head from
 * its manager, set 1.48 blocks below the given location. Hitting it with an allowed item removes
 * the stand, drops its head item and schedules a respawn with a new random head after the
 * manager's interval. A sneaking stick hit by a holder of "ebum.remove" deletes the object for
 * good. Right-clicks on the stand are cancelled, and a player holding leather becomes its
 * passenger.
 */
package ru.briritia.enotbum;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.util.EulerAngle;

public final class SingleObject {

    private final ObjectManager manager;
    private final Location location;
    private final EulerAngle customAngle;

    private ArmorStand object;
    private Head currentHead;

    public SingleObject(ObjectManager manager, final Location location, EulerAngle customAngle) {
        this.manager = manager;
        // add changes the given Location in place. Effects and drops later use +1.58 from this
        // lowered point, which is 0.1 above the position passed in.
        this.location = location.add(0, -1.48, 0);
        this.customAngle = customAngle;

        respawn();
    }

    public String getCustomEulerAngle() {
        // For example, an angle (0.5, 0.0, 0.0) becomes "0.5,0.0,0.0", and null becomes "0,0,0",
        // which reloadObjects reads back as no custom angle.
        return customAngle == null ? "0,0,0" : customAngle.getX() + "," + customAngle.getY() + "," + customAngle.getZ();
    }

    public void respawn() {
        // Any armor stand within 0.2 blocks horizontally and 1 block vertically is removed first,
        // so respawning does not stack stands on one spot.
        for(Entity e : location.getWorld().getNearbyEntities(location, 0.2, 1, 0.2))
            if(e instanceof ArmorStand)
                e.remove();

        object = location.getWorld().spawn(location.clone(), ArmorStand.class);
        object.setVisible(false);
        object.setGravity(false);
        object.setCustomNameVisible(false);

        // The head is remembered so that a later hit drops and announces the same head that was
        // shown.
        object.setHelmet((currentHead = manager.getRandomHead()).ITEM.getItemStack());
        // A custom pose stays fixed, while without one each respawn gets a new random pose.
        object.setHeadPose(customAngle != null ? customAngle : EnotBum.getRandomEulerAngle());
    }

    public void remove() {
        object.remove();
    }

    public void onInteract(PlayerInteractAtEntityEvent ev) {
        // Only clicks on this stand are handled; the other objects receive the same event and
        // ignore it.
        if(ev.getRightClicked() != null && ev.getRightClicked().getUniqueId().equals(object.getUniqueId())) {
            ev.setCancelled(true);
            if(ev.getPlayer().getItemInHand() != null && ev.getPlayer().getItemInHand().getType() == Material.LEATHER)
                object.setPassenger(ev.getPlayer());
        }
    }

    public void onDamage(EntityDamageByEntityEvent ev) {
        // Returns unless the damager is a player and the damaged entity is this stand.
        if(!(ev.getDamager() instanceof Player) || (ev.getEntity() != null &&
                !ev.getEntity().getUniqueId().equals(object.getUniqueId())))
            return;

        Player player = (Player) ev.getDamager();

        if(player.getItemInHand() != null && player.getItemInHand().getType() == Material.STICK
                && player.isSneaking() && player.hasPermission("ebum.remove")) {
            // removeObject despawns the stand and deletes the stored entry, and no respawn is
            // scheduled.
            manager.removeObject(this);
            currentHead.playEffect(location.clone().add(0, 1.58, 0));
            return;
        }

        if(!manager.hasItem(player)) {
            manager.sendItemError(player);
            return;
        }

        object.remove();
        currentHead.playEffect(location.clone().add(0, 1.58, 0));
        currentHead.sendPickup(player);
        location.getWorld().dropItem(location.clone().add(0, 1.58, 0), currentHead.ITEM.getItemStack());

        // The interval counts in seconds at 20 ticks each, so an interval of 30 schedules the
        // respawn after 600 ticks.
        Bukkit.getScheduler().runTaskLater(EnotBum.getInstance(),
                this::respawn, 20 * manager.getInterval() );

        ev.setCancelled(true);
    }
}
