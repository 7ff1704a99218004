// Stand-in for Mojang's authlib (not served): a profile carrying its properties, such as a skin texture.
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
        // only the properties are read here
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
