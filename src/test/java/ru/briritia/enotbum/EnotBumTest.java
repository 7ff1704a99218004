/*
 * End-to-end tests that boot the plugin on a server harness rooted in a temporary folder. Each
 * test drives it with text commands through Main.run, then checks the reply text, the world's
 * entities, the log and the saved config file. A new Main over the same folder acts as a restart
 * and reads back what the last one saved. The only object type, enot, is read from config.yml.
 */
package ru.briritia.enotbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.briritia.utils.mc.QConfiguration;

public class EnotBumTest {
    /**
     * The filter adds every message to the list; ArrayList.add returns true, so the records are
     * still logged.
     */
    private static final Logger LOGGER = Logger.getLogger("EnotBum");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Main start() throws Exception {
        return new Main(folder.getRoot(), true);
    }

    /**
     * One enot placed at the player's position, with the permission that placing needs.
     */
    private Main placed() throws Exception {
        Main main = start();
        main.run("perm ebum.place");
        main.run("/ebum place enot");
        return main;
    }

    /**
     * Reads the file from disk rather than from the QConfiguration cache, so it shows only what
     * the plugin has saved.
     */
    private List<String> data() {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "EnotBum/config.yml")).getStringList("data.enot");
    }

    private static List<String> captureLog() {
        List<String> log = new ArrayList<>();
        LOGGER.setFilter(record -> log.add(record.getMessage()));
        return log;
    }

    private static <T extends Entity> List<T> entities(Main main, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity entity : main.world.getEntities())
            if (type.isInstance(entity))
                found.add(type.cast(entity));
        return found;
    }

    /**
     * isSimilar ignores stack size, so any amount of a configured enot head matches.
     */
    private static boolean isHead(ItemStack stack) {
        return EnotBum.getManagers().get("enot").HEADS.values().stream().anyMatch(head -> head.isSimilar(stack));
    }

    private static void give(Main main, String head, int amount) {
        // Cloned so that setAmount leaves the configured item untouched.
        ItemStack heads = EnotBum.getManagers().get("enot").HEADS.get(head).ITEM.getItemStack().clone();
        heads.setAmount(amount);
        main.player.getInventory().addItem(heads);
    }

    @Test
    public void enablesOnlyWithVaultAndAnEconomy() throws Exception {
        List<String> log = captureLog();
        Main main = start();
        assertTrue(main.plugin.isEnabled() && new File(folder.getRoot(), "EnotBum/config.yml").exists());
        assertEquals(Collections.singleton("enot"), EnotBum.getManagers().keySet());

        main.plugin.setEnabled(false);
        // A null Economy provider leaves no usable economy, and the re-enable then gives the same
        // message as a missing Vault.
        main.server.getServicesManager().register(Economy.class, null);
        main.plugin.setEnabled(true);
        assertFalse(main.plugin.isEnabled());
        assertFalse(new Main(folder.newFolder(), false).plugin.isEnabled());
        // One message comes from the re-enable with a null provider and one from the harness
        // started with false.
        assertEquals(Arrays.asList("Vault required. Plugin disabled.", "Vault required. Plugin disabled."), log);
    }

    @Test
    public void helpWithoutATypeOrForAnUnknownArgument() throws Exception {
        Main main = start();
        main.run("perm ebum.place");
        String help = main.run("/ebum");
        // The help text is also the answer for no arguments, for an unknown subcommand, and for
        // sell or place without a type.
        assertTrue(help.startsWith("/ebum sell <type>"));
        for (String line : new String[] {"/ebum foo", "/ebum sell", "/ebum place"})
            assertEquals(help, main.run(line));
    }

    @Test
    public void placeNeedsThePermissionAndAKnownType() throws Exception {
        Main main = start();
        assertEquals("[EnotBum] You have no permission.", main.run("/ebum place enot"));
        main.run("perm ebum.place");
        assertEquals("[EnotBum] No such object.", main.run("/ebum place raccoon"));
        main.run("/ebum place enot");

        ArmorStand stand = entities(main, ArmorStand.class).get(0);
        assertFalse(stand.isVisible() || stand.hasGravity());
        // The stand sits 1.48 below the placing height: 64 − 1.48 = 62.52, with 1e-9 allowed for
        // rounding.
        assertEquals(64 - 1.48, stand.getLocation().getY(), 1e-9);
        assertTrue(isHead(stand.getHelmet()));
        // A saved line is world,x,y,z@head pose; here the position is 0,64,0 and the pose is
        // 0,0,0.
        assertEquals(Collections.singletonList("world,0.0,64.0,0.0@0,0,0"), data());
    }

    @Test
    public void restartRespawnsSavedObjectsWithTheirAngleAndSkipsAMissingWorld() throws Exception {
        Main main = start();
        main.run("perm ebum.place");
        // The optional third argument is the head pose, which the custom stand keeps across the
        // restart.
        main.run("/ebum place enot 0.5,0.25,0");
        main.run("tp 5 64 5");
        main.run("/ebum place enot");
        List<String> lines = data();
        // One line names a world the harness lacks and one is cut short; neither spawns a stand,
        // so only two of the four lines come back.
        lines.add("nether,0.0,64.0,0.0@0,0,0");
        lines.add("world,0.0");
        QConfiguration.setValue("config.yml", "data.enot", lines);
        main.plugin.setEnabled(false);

        List<String> log = captureLog();
        List<ArmorStand> stands = entities(start(), ArmorStand.class);
        assertEquals(2, stands.size());
        // The stand placed before the teleport is the one at x 0.
        ArmorStand custom = stands.get(0).getLocation().getX() == 0 ? stands.get(0) : stands.get(1);
        assertEquals("0.5,0.25,0.0", custom.getHeadPose().toString());
        // The first log message quotes the nether line, and the second ends with the text shown.
        assertTrue(log.get(0).startsWith("Failed to load object: [line:\"nether,") && log.get(1).endsWith("\"false\"]. Error:"));
    }

    @Test
    public void hitWithTheItemDropsTheHeadUntilTheInterval() throws Exception {
        Main main = placed();
        // Without the configured item, the player is told what to hit with and the hit goes
        // through.
        assertEquals("[EnotBum] Hit it with an axe.\nhit", main.run("hit"));
        main.run("hold IRON_AXE");
        // With an axe the hit is cancelled, an effect plays, and the stand is replaced by a
        // dropped head.
        assertTrue(main.run("hit").matches("(FLAME|HEART) effect at .*\n\\[EnotBum] You got .*!\nhit: cancelled"));
        assertTrue(entities(main, ArmorStand.class).isEmpty());
        assertTrue(isHead(entities(main, Item.class).get(0).getItemStack()));

        // The stand is still gone 119 ticks after the hit and is back 81 ticks later, so the
        // respawn falls between tick 120 and tick 200.
        main.run("tick 119");
        assertTrue(entities(main, ArmorStand.class).isEmpty());
        main.run("tick 81");
        assertTrue(isHead(entities(main, ArmorStand.class).get(0).getHelmet()));
    }

    @Test
    public void anyItemHitsWhenTheTypeListsNoneAndASingleIntervalIsKept() throws Exception {
        start();
        // Written before placed() starts a new server, which reads the file again; an empty items
        // list lets any held item count.
        QConfiguration.setValue("config.yml", "objects.enot.items", new ArrayList<>());
        QConfiguration.setValue("config.yml", "objects.enot.interval", "7");
        Main main = placed();
        assertTrue(main.run("hit").endsWith("hit: cancelled"));
        // An interval of 7 brings the stand back at exactly tick 140, that is 7 × 20, with nothing
        // there at tick 139.
        main.run("tick 139");
        assertTrue(entities(main, ArmorStand.class).isEmpty());
        main.run("tick 1");
        assertEquals(1, entities(main, ArmorStand.class).size());
    }

    @Test
    public void sneakingHitWithAStickRemovesTheObject() throws Exception {
        Main main = placed();
        main.run("perm ebum.remove");
        main.run("hold STICK");
        main.run("sneak");
        // A removal hit is not cancelled and gives no head message.
        assertTrue(main.run("hit").matches("(FLAME|HEART) effect at .*\nhit"));
        // Even 400 ticks later nothing has respawned, and the saved list is empty.
        main.run("tick 400");
        assertTrue(entities(main, ArmorStand.class).isEmpty());
        assertTrue(data().isEmpty());
    }

    @Test
    public void rightClickIsCancelledAndLeatherRides() throws Exception {
        Main main = placed();
        // Without leather the right-click is cancelled and nobody mounts; holding leather makes
        // the player ride the stand.
        assertEquals("right-click: cancelled", main.run("rightclick"));
        assertNull(entities(main, ArmorStand.class).get(0).getPassenger());
        main.run("hold LEATHER");
        main.run("rightclick");
        assertSame(main.player, entities(main, ArmorStand.class).get(0).getPassenger());
    }

    @Test
    public void sellPaysAmountTimesCostAfterConfirmationIfAsked() throws Exception {
        Main main = start();
        assertEquals("[EnotBum] No such object.", main.run("/ebum sell raccoon"));
        assertEquals("[EnotBum] You have no heads to sell.", main.run("/ebum sell enot"));
        main.run("hold STICK");
        give(main, "notch", 3);
        // The first call only asks; the second sells 3 notch heads at 10 each, 30 in total.
        assertEquals("[EnotBum] Sell 3 heads for 30.0?\n[EnotBum] Enter the command again to confirm.", main.run("/ebum sell enot"));
        assertEquals("[EnotBum] Sold 3 heads for 30.0.", main.run("/ebum sell enot"));
        assertEquals("balance: 30.0", main.run("balance"));
        // The heads leave the inventory, while the held stick stays.
        assertEquals("inventory: STICK:0 x1\nhelmet: null", main.run("inv"));

        // With confirmation off a single call sells; one enot head brings 25, so the balance goes
        // from 30 to 55.
        QConfiguration.setValue("config.yml", "confirmation", false);
        give(main, "enot", 1);
        assertEquals("[EnotBum] Sold 1 heads for 25.0.", main.run("/ebum sell enot"));
        assertEquals("balance: 55.0", main.run("balance"));
    }

    @Test
    public void headsCannotBePlacedWornOrKeptInCreative() throws Exception {
        Main main = start();
        give(main, "notch", 1);
        // Placing a head and wearing it are both cancelled, and the helmet stays empty.
        assertTrue(main.run("place").endsWith(": cancelled"));
        assertTrue(main.run("wear").endsWith(": cancelled"));
        main.run("gamemode creative");
        assertEquals("helmet: null", main.run("inv"));
        // In creative, picking the head up is cancelled too, while a stone held instead is placed
        // normally.
        assertTrue(main.run("pickup").endsWith(": cancelled"));
        main.run("hold STONE");
        assertEquals("place STONE:0 x1", main.run("place"));
    }

    @Test
    public void disableRemovesEveryStand() throws Exception {
        Main main = placed();
        main.run("tp 5 64 5");
        main.run("/ebum place enot");
        main.plugin.setEnabled(false);
        // Two stands exist before the disable and none remain after it.
        assertTrue(entities(main, ArmorStand.class).isEmpty());
    }
}
