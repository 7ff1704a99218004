// Stand-in for the ArmorEquipEvent library (not served).
package com.codingforcookies.armorequip;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorEquipEvent extends PlayerEvent {
    private final ItemStack newArmorPiece;

    /**
     * Takes no equip method, armor type or old piece, unlike the library's event.
     */
    public ArmorEquipEvent(Player player, ItemStack newArmorPiece) {
        super(player);
        this.newArmorPiece = newArmorPiece;
    }

    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
    }
}
