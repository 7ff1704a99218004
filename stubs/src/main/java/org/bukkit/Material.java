// Stand-in for the Bukkit 1.8 API (not served): the materials that EnotBum and its config use.
package org.bukkit;

public enum Material {
    STONE, BEDROCK, WOOL, STICK, LEATHER, IRON_AXE, SKULL_ITEM;

    public static Material getMaterial(String name) {
        for (Material material : values())
            if (material.name().equals(name))
                return material;
        return null;
    }
}
