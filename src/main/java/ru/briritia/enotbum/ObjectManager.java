/*
 * Manages one configured object type: its collecting tool items, messages, respawn interval,
 * sellable heads, and the armor-stand objects placed in the world. The constructor reads the
 * section, registers itself as a listener and spawns every object stored under "data.<id>" in
 * config.yml. createObject and removeObject keep that stored list and the OBJECTS map in step,
 * keyed by location string. The event handlers block placing or equipping head items and picking
 * them up in creative mode, and drop them on a switch to creative. Interaction and damage events
 * are forwarded to every object.
 */
package ru.briritia.enotbum;

import com.codingforcookies.armorequip.ArmorEquipEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

import ru.briritia.utils.mc.AdvancedItem;
import ru.briritia.utils.mc.QConfiguration;
import ru.briritia.utils.mc.QUtils;

public final class ObjectManager implements Listener {

    /**
     * This id is the key under both "objects" and "data" in config.yml and in EnotBum's managers
     * map.
     */
    public final String OBJECT_ID;

    /**
     * Lists the item materials a player may hit an object with to collect its head; an empty list
     * lets any hand item work.
     */
    public final List<AdvancedItem> ITEMS = new ArrayList<>();
    public final String ITEM_ERROR;
    public final String NOT_ENOUGH;
    public final String SELL;
    public final String SOLD;

    /**
     * Parsed from "interval" as "a" or "a-b". A missing second part leaves INTERVAL[1] at 0, which
     * getInterval treats as a fixed value.
     */
    public final int[] INTERVAL = new int[2];

    /**
     * HEADS is keyed by section id under "heads". OBJECTS is keyed by the string from
     * QUtils.location2str.
     */
    public final Map<String, Head> HEADS = new HashMap<>();
    public final Map<String, SingleObject> OBJECTS = new HashMap<>();

    public ObjectManager(String objectId, ConfigurationSection section) {
        this.OBJECT_ID = objectId;

        for(String e : section.getStringList("items"))
            ITEMS.add(new AdvancedItem(e, null));

        this.ITEM_ERROR = section.getString("item_error");
        this.NOT_ENOUGH = section.getString("not_enough");
        this.SELL = section.getString("sell");
        this.SOLD = section.getString("sold");

        // For example, "30" gives {30, 0} and "10-60" gives {10, 60}. With more than two parts,
        // only the first value is set.
        String[] raw = section.getString("interval").split("-");
        if(raw.length >= 1)
            INTERVAL[0] = Integer.parseInt(raw[0]);
        if(raw.length == 2)
            INTERVAL[1] = Integer.parseInt(raw[1]);

        section.getConfigurationSection("heads").getValues(false)
                .forEach((id, headSection) -> HEADS.put(id, new Head((ConfigurationSection) headSection, this)));

        // Each manager registers separately, so every object type handles events for its own heads
        // and objects.
        Bukkit.getPluginManager().registerEvents(this, EnotBum.getInstance());

        // Objects are loaded last, after HEADS is filled, because spawning a SingleObject picks a
        // random head.
        reloadObjects();
    }

    public void reloadObjects() {
        // Existing stands are despawned first so a reload does not leave duplicates.
        for(SingleObject object : OBJECTS.values())
            object.remove();

        OBJECTS.clear();

        FileConfiguration config = QConfiguration.getConfiguration("config.yml");
        // Ensures "data.<id>" exists, defaulting to an empty list, and saves it back.
        config.addDefault("data." + OBJECT_ID, new ArrayList<String>());
        config.options().copyDefaults(true);
        QConfiguration.saveConfiguration("config.yml");

        // Each line is "<location>" or "<location>@x,y,z", and the part before "@" goes to
        // QUtils.str2location. For example, "@0.5,0.0,0.0" yields that angle, while "@0,0,0",
        // which createObject writes when no angle was given, yields null and so a random pose.
        for (String line : EnotBum.getInstance().getConfig().getStringList("data." + OBJECT_ID)) {
            String stringLocation = null;
            EulerAngle customAngle = null;

            try {
                String[] split = line.split("@");
                stringLocation = split[0];

                if(split.length > 1) {
                    split = split[1].split(",");

                    Double ex = Double.valueOf(split[0]);
                    Double ey = Double.valueOf(split[1]);
                    Double ez = Double.valueOf(split[2]);

                    // All-zero angles mean no custom angle, matching the "0,0,0" that
                    // getCustomEulerAngle returns for null.
                    customAngle = (ex != 0 || ey != 0 || ez != 0) ? new EulerAngle(ex, ey, ez) : null;
                }

                OBJECTS.put(stringLocation, new SingleObject(this, QUtils.str2location(stringLocation), customAngle));
            } catch(Exception exc) {
                EnotBum.getInstance().getLogger().info("Failed to load object: [line:\"" + line + "\", sl:\"" + stringLocation +
                        "\", ea:\"" + (customAngle != null) + "\", wn:\"" + (Bukkit.getWorld(stringLocation.split(",")[0]) == null) + "\"]. Error:" );
                exc.printStackTrace();
            }
        }
    }

    //main methods

    public boolean hasItem(Player player) {
        // With no configured items, any player may collect heads.
        if(ITEMS.isEmpty())
            return true;

        ItemStack itemInHand = player.getItemInHand();
        if(itemInHand == null || itemInHand.getItemMeta() == null)
            return false;

        Material m = itemInHand.getType();

        // Only the material is compared, not the name or other meta.
        for(AdvancedItem ai : ITEMS)
            if(ai.getMaterial().equals(m))
                return true;

        return false;
    }

    public void send(Player player, String message) {
        player.sendMessage(QUtils.replaceColors(QConfiguration.getString("config.yml", "prefix") + message));
    }

    public void sendItemError(Player player) {
        send(player, ITEM_ERROR);
    }

    public void sendNotEnough(Player player) {
        send(player, NOT_ENOUGH);
    }

    public void sendSell(Player player, int amount, double money) {
        // Placeholders are replaced literally; for example "Sell $amount$ for $money$" with 8 and
        // 20.0 becomes "Sell 8 for 20.0".
        send(player, SELL
                .replace("$amount$", amount + "")
                .replace("$money$", money + ""));
    }

    public void sendSold(Player player, int amount, double money) {
        send(player, SOLD
                .replace("$amount$", amount + "")
                .replace("$money$", money + ""));
    }

    /**
     * With INTERVAL[1] at zero, the first value is returned as is; otherwise the result is the
     * second value minus QUtils.randomInt(INTERVAL[0]). For example, {30, 0} returns 30.
     * SingleObject multiplies the result by 20 ticks.
     */
    public int getInterval() {
        if(INTERVAL[1] == 0)
            return INTERVAL[0];
        return INTERVAL[1] - QUtils.randomInt(INTERVAL[0]);
    }

    public Head getRandomHead() {
        List<Head> hds = new ArrayList<>();
        hds.addAll(HEADS.values());
        Collections.shuffle(hds);
        // HEADS must be non-empty for an element to be picked here.
        return hds.get(QUtils.randomInt(hds.size()));
    }

    /**
     * Sums, over every head, the matching amount times that head's cost.
     */
    public double getCommonCost(Player player) {
        double commonCost = 0.0D;
        ItemStack[] inv = player.getInventory().getContents();

        for(Head head : HEADS.values())
            commonCost += head.getCost(inv);

        return commonCost;
    }

    public int getCommonAmount(Player player) {
        int commonAmount = 0;
        ItemStack[] inv = player.getInventory().getContents();

        for(Head head : HEADS.values())
            commonAmount += head.getAmount(inv);

        return commonAmount;
    }

    public void commonClear(Player player) {
        for(Head head : HEADS.values())
            head.clear(player.getInventory());
    }

    public void createObject(Location location, EulerAngle customEulerAngle) {
        // The key is computed before SingleObject lowers the location by 1.48, so it records the
        // position that was passed in.
        String stringLocation = QUtils.location2str(location);
        OBJECTS.put(stringLocation, new SingleObject(this, location, customEulerAngle));

        List<String> list = QConfiguration.getStringList("config.yml", "data." + OBJECT_ID);
        // Each entry is stored as "<location>@x,y,z", with "0,0,0" when there is no custom angle;
        // this is the form reloadObjects parses.
        list.add(stringLocation + "@" + OBJECTS.get(stringLocation).getCustomEulerAngle());
        QConfiguration.setValue("config.yml", "data." + OBJECT_ID, list);
    }

    public void removeObject(SingleObject object) {
        // A copy of OBJECTS is iterated so that entries can be removed from the map inside the
        // loop.
        new HashMap<>(OBJECTS).forEach((location, obj) -> {
            if(obj.equals(object)) {
                obj.remove();
                OBJECTS.remove(location);

                List<String> list = QConfiguration.getStringList("config.yml", "data." + OBJECT_ID);
                // The stored entry is found by rebuilding the same "<location>@angle" string that
                // createObject wrote.
                list.remove(location + "@" + object.getCustomEulerAngle());
                QConfiguration.setValue("config.yml", "data." + OBJECT_ID, list);
            }
        });
    }

    /**
     * Only the stands are despawned; OBJECTS and the stored data stay, so the objects respawn on
     * the next load.
     */
    public void remove() {
        for(SingleObject object : OBJECTS.values())
            object.remove();
    }


    // events

    @EventHandler
    public void onGameMode(PlayerGameModeChangeEvent ev) {
        // On a switch to creative, every head stack is dropped at the player's feet and removed
        // from the inventory. The break moves on to the next slot once one head has matched.
        if(ev.getNewGameMode() == GameMode.CREATIVE) {
            Player p = ev.getPlayer();
            int common = getCommonAmount(p);

            // Skips the inventory scan when no heads are held.
            if(common <= 0)
                return;

            for(ItemStack is : p.getInventory().getContents())
                for(Head h : HEADS.values())
                    if(h.isSimilar(is)) {
                        p.getLocation().getWorld().dropItemNaturally(p.getLocation(), is);
                        p.getInventory().remove(is);
                        break;
                    }
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent ev) {
        Player p = ev.getPlayer();

        // Players in creative mode cannot pick up head items.
        if(p.getGameMode() == GameMode.CREATIVE)
            for(Head h : HEADS.values())
                if(h.isSimilar(ev.getItem().getItemStack()))
                    ev.setCancelled(true);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent ev) {
        // Placing a head item as a block is cancelled for every player.
        for(Head head : new HashMap<>(HEADS).values())
            if(head.isSimilar(ev.getPlayer().getItemInHand()))
                ev.setCancelled(true);
    }

    @EventHandler
    public void onEquip(ArmorEquipEvent ev) {
        // Equipping a head item as armor is cancelled.
        for(Head head : new HashMap<>(HEADS).values())
            if(head.isSimilar(ev.getNewArmorPiece()))
                ev.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractAtEntityEvent ev) {
        // Every object receives the event and checks itself whether it is the clicked stand.
        for(SingleObject object : new HashMap<>(OBJECTS).values())
            object.onInteract(ev);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent ev) {
        // A copy is iterated because a removal hit reaches removeObject, which deletes from
        // OBJECTS.
        for(SingleObject object : new HashMap<>(OBJECTS).values())
            object.onDamage(ev);
    }

}
