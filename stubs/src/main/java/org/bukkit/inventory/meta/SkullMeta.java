// Stand-in for the Bukkit 1.8 API (not served): the texture lies in the private field profile, as on CraftBukkit.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
    private String owner;
    private GameProfile profile;

    public String getOwner() {
        return owner;
    }

    /**
     * Always true; Bukkit rejects over-long names.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(owner, ((SkullMeta) obj).owner) && Objects.equals(profile, ((SkullMeta) obj).profile);
    }
}
