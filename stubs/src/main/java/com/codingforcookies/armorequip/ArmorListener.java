// Stand-in for the ArmorEquipEvent library (not served): putting the item in hand on the head is an ArmorEquipEvent;
// when that is cancelled, so is the putting on.
package com.codingforcookies.armorequip;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class ArmorListener implements Listener {
    public ArmorListener(List<String> blockedMaterials) {
        // blocks that stop equipping on a click: there are no blocks here
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Any held item fires it; the library needs armor.
        ArmorEquipEvent equip = new ArmorEquipEvent(event.getPlayer(), event.getPlayer().getItemInHand());
        Bukkit.getPluginManager().callEvent(equip);
        event.setCancelled(equip.isCancelled());
    }
}
