/*
 * Builds player-head items, and can give one a skin texture by writing a GameProfile straight into
 * the item meta's private profile field.
 */
package ru.briritia.utils.mc;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCreator {
    public static ItemStack getPlayerSkullItem() {
        return new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
    }

    public static ItemStack itemFromBase64(String base64) {
        ItemStack item = getPlayerSkullItem();
        SkullMeta meta = (SkullMeta) item.getItemMeta();

        // The UUID is derived from the texture string, so equal strings give equal UUIDs.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
        profile.getProperties().put("textures", new Property("textures", base64));

        try {
            Field field = meta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            // If the field is absent, the trace is printed and a plain head without a texture is
            // returned.
            field.set(meta, profile);
        } catch (ReflectiveOperationException exc) {
            exc.printStackTrace();
        }

        item.setItemMeta(meta);
        return item;
    }
}
