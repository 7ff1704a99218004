// Stand-in for Mojang's authlib (not served).
package com.mojang.authlib.properties;

import java.util.HashMap;

/**
 * One value per key; authlib's is a multimap.
 */
public class PropertyMap extends HashMap<String, Property> {
}
