// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerEvent {
    private final Entity clickedEntity;

    /**
     * Carries no clicked position, unlike Bukkit's getClickedPosition.
     */
    public PlayerInteractAtEntityEvent(Player player, Entity clickedEntity) {
        super(player);
        this.clickedEntity = clickedEntity;
    }

    public Entity getRightClicked() {
        return clickedEntity;
    }
}
