/*
 * Describes one sellable head variant of an object type, built from a config section with a
 * display name, pickup message, unit price, particle effect and item. Head items are recognised by
 * item similarity plus an equal display name. That test drives counting, pricing and removing them
 * from inventories.
 */
package ru.briritia.enotbum;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import ru.briritia.utils.mc.AdvancedItem;
import ru.briritia.utils.mc.Particles;

public class Head {

    public final ObjectManager manager;

    public final String NAME;
    public final String PICKUP;
    public final double COST;
    public final Particles PARTICLE_EFFECT;
    public final AdvancedItem ITEM;

    public Head(ConfigurationSection section, ObjectManager manager) {
         this.manager = manager;

         this.NAME = section.getString("name");
         this.PICKUP = section.getString("pickup");
         this.COST = section.getDouble("cost");
         // particle_effect is upper-cased before the enum lookup, so any case works in config. An
         // unknown name makes valueOf throw and the constructor fail.
         this.PARTICLE_EFFECT = Particles.valueOf(section.getString("particle_effect").toUpperCase());
         this.ITEM = new AdvancedItem(section.getString("item"), null);

         // The display name is what isSimilar later uses to tell this head apart from items that
         // are otherwise alike.
         ITEM.setDisplayName(NAME);
    }

    public void sendPickup(Player player) {
        manager.send(player, PICKUP);
    }

    public void playEffect(Location location) {
        PARTICLE_EFFECT.display(0.0F, 0.0F, 0.0F, 0, 2, location, 128);
    }

    public boolean isSimilar(ItemStack compare) {
        // Null slots and items without meta count as not similar. The display names are also
        // compared explicitly.
        return compare != null && compare.isSimilar(ITEM.getItemStack()) &&
                compare.getItemMeta() != null && compare.getItemMeta().getDisplayName()
                .equals(ITEM.getItemStack().getItemMeta().getDisplayName());
    }

    public int getAmount(ItemStack[] inventory) {
        int amount = 0;

        // Empty slots may be null in the array, and isSimilar rejects them. For example, matching
        // stacks of 3 and 5 give 8.
        for(ItemStack is : inventory)
            if(isSimilar(is))
                amount += is.getAmount();

        return amount;
    }

    public double getCost(ItemStack[] inventory) {
        // For example, 8 matching items at COST 2.5 give 20.0.
        return getAmount(inventory) * COST;
    }

    public void clear(Inventory inventory) {
        // Works on a snapshot of the contents, passing each matching stack to Inventory.remove.
        for(ItemStack is : inventory.getContents())
            if(isSimilar(is))
                inventory.remove(is);
    }
}
