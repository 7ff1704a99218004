// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private boolean visible = true;
    private boolean gravity = true;
    private ItemStack helmet;
    private EulerAngle headPose = new EulerAngle(0, 0, 0);

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public void setCustomNameVisible(boolean flag) {
        // no name tags without a renderer
    }

    /**
     * Returns the stored stack itself, or null when bare; Bukkit returns a copy, air when empty.
     */
    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack item) {
        helmet = item == null ? null : item.clone();
    }

    public EulerAngle getHeadPose() {
        return headPose;
    }

    public void setHeadPose(EulerAngle pose) {
        headPose = pose;
    }
}
