/*
 * Static helpers for the package. They translate & color codes in strings and lists, and draw
 * integers, doubles and random signs from one shared Random. They also convert a Location to and
 * from a comma-separated "world,x,y,z" string, compare locations through that string, and fill
 * %v1%, %v2% placeholders in message lines.
 */
package ru.briritia.utils.mc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;

public class QUtils {
    private static final Random random = new Random();

    /**
     * Turns & codes into section-sign color codes, so "&aHi" becomes a green "Hi".
     */
    public static String replaceColors(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static List<String> replaceColors(List<String> list) {
        List<String> newList = new ArrayList<>();
        for (String line : list) newList.add(replaceColors(line));
        return newList;
    }

    public static int randomInt(int range) {
        return random.nextInt(range);
    }

    public static double randomDouble() {
        return random.nextDouble();
    }

    public static int randomNegative(int t) {
        // randomInt(100) below 50 covers 50 of the 100 values, so the sign flips with even odds.
        return t * (QUtils.randomInt(100) < 50 ? 1 : -1);
    }

    public static double randomNegative(double t) {
        return t * (QUtils.randomInt(100) < 50 ? 1 : -1);
    }

    public static String location2str(Location location) {
        // A location in world "world" at 1.5, 64, -3 gives "world,1.5,64.0,-3.0"; yaw and pitch
        // are dropped.
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
    }

    /**
     * Reverses location2str. Bukkit.getWorld gives null when no world of that name is loaded, and
     * fewer than four parts or a bad number throws.
     */
    public static Location str2location(String locationString) {
        String[] splitLocation = locationString.split(",");
        World world = Bukkit.getWorld(splitLocation[0]);
        double x = Double.valueOf(splitLocation[1]);
        double y = Double.valueOf(splitLocation[2]);
        double z = Double.valueOf(splitLocation[3]);
        return new Location(world, x, y, z);
    }

    public static boolean isSimilar(Location location1, Location location2) {
        // Locations count as equal only when the world name and the exact coordinate values match;
        // yaw and pitch are ignored.
        return QUtils.location2str(location1).equals(QUtils.location2str(location2));
    }

    public static boolean contains(List<Location> list, Location search) {
        for (Location location : list) if (QUtils.isSimilar(location, search)) return true;
        return false;
    }

    /**
     * With variables ("Steve", 3), "%v1% has %v2%" becomes "Steve has 3". Colors are translated
     * after substitution, so & codes inside the values also take effect.
     */
    public static List<String> replaceStringsInList(List<String> list, Object... variables) {
        List<String> newList = new ArrayList<>();
        for (String line : list) {
            for (int i = 0; i < variables.length; i++) {
                String search = "%v" + (i + 1) + "%";
                String replace = String.valueOf(variables[i]);

                line = line.replace(search, replace);
            }
            newList.add(QUtils.replaceColors(line));
        }
        return newList;
    }

    public static String[] replaceStringsInArray(String[] array, Object... variables) {
        String[] newArray = array.clone();
        for (int p = 0; p < array.length; p++) {
            for (int i = 0; i < variables.length; i++) {
                String search = "%v" + (i + 1) + "%";
                String replace = String.valueOf(variables[i]);

                // Colors are translated inside the variable loop, so with no variables a line is
                // copied untranslated.
                newArray[p] = QUtils.replaceColors(newArray[p].replace(search, replace));
            }
        }
        return newArray;
    }

    public static Random getRandom() {
        return random;
    }
}
