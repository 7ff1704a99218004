/*
 * Unit tests for the shared helpers: how AdvancedItem parses item strings and falls back, how
 * CommandBox routes subcommands, how VaultPermissions asks the Vault provider, and the QUtils text
 * and location helpers. Most tests run without a plugin. The permissions test boots the server
 * harness, and the QUtils test sets up a bare Server with one world itself.
 */
package ru.briritia.utils.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.briritia.utils.mc.command.CommandBox;
import ru.briritia.utils.mc.permissions.VaultPermissions;

public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void advancedItemFromConfigStrings() throws Exception {
        // The item strings tried are a material name, material:data, head:owner and
        // headhash:texture.
        assertEquals(Material.STONE, new AdvancedItem("STONE", null).getItemStack().getType());
        ItemStack wool = new AdvancedItem("WOOL:14", null).getItemStack();
        assertEquals(Material.WOOL, wool.getType());
        assertEquals(14, wool.getData().getData());
        assertEquals("Notch", ((SkullMeta) new AdvancedItem("head:Notch", null).getItemStack().getItemMeta()).getOwner());

        // The texture text is stored unchanged as the textures property of the head's profile, and
        // is read back through the same private field that SkullCreator writes.
        SkullMeta meta = (SkullMeta) new AdvancedItem("headhash:dGV4dHVyZQ==", null).getItemStack().getItemMeta();
        Field profile = SkullMeta.class.getDeclaredField("profile");
        profile.setAccessible(true);
        assertEquals("dGV4dHVyZQ==", ((GameProfile) profile.get(meta)).getProperties().get("textures").getValue());
    }

    @Test
    public void advancedItemFallsBackOnBadInput() {
        // A head with no owner and a null fallback turns into bedrock.
        assertEquals(Material.BEDROCK, new AdvancedItem("head", null).getItemStack().getType());
        // A non-numeric data value and a lower-case name both give the fallback item.
        assertEquals(Material.STICK, new AdvancedItem("STONE:x", new AdvancedItem(Material.STICK)).getItemStack().getType());
        assertEquals(Material.STICK, new AdvancedItem("stone", new AdvancedItem(Material.STICK)).getItemStack().getType());
        // clone swaps the material on a copy.
        assertEquals(Material.STICK, new AdvancedItem(Material.STONE).clone(Material.STICK).getItemStack().getType());
    }

    @Test
    public void commandBoxRoutesCountsArgumentsAndChecksPermissions() {
        List<String> calls = new ArrayList<>();
        // Each handler records which one ran, so the list shows the routing order.
        class Box extends CommandBox {
            Box(String command, CommandBox parent) {
                super(null, command, parent);
            }

            @Override
            public void execute(CommandSender sender, String[] args) {
                calls.add(command + " " + String.join(",", args));
            }

            @Override
            public void executeNoArguments(CommandSender sender) {
                calls.add(command + " too few");
            }

            @Override
            public void executeArgumentNotFound(CommandSender sender) {
                calls.add("unknown");
            }

            @Override
            public void executeNoPermissions(CommandSender sender) {
                calls.add("denied");
            }
        }
        CommandBox root = new Box("root", null);
        CommandBox sub = new Box("sub", root);
        sub.setSingle(true);
        sub.setRequiredArgsSize(1);
        sub.setRequiredPermission("node");

        Player player = new Player("Player");
        // No arguments reach root's too-few handler, and an unknown word reaches the not-found
        // one.
        root.handleCommand(player, new String[0]);
        root.handleCommand(player, new String[] {"foo"});
        // Lacking node, the sub call is denied, even though it would also be short of arguments.
        root.handleCommand(player, new String[] {"sub", "a"});
        player.getPermissions().add("node");
        // With node, one argument after sub is still too few, and two reach execute as a,b,
        // without the word sub.
        root.handleCommand(player, new String[] {"sub", "a"});
        root.handleCommand(player, new String[] {"sub", "a", "b"});
        assertEquals(Arrays.asList("root too few", "unknown", "denied", "sub too few", "sub a,b"), calls);
    }

    @Test
    public void vaultPermissionsAskVaultsProvider() throws Exception {
        Main main = new Main(folder.getRoot(), true);
        VaultPermissions permissions = new VaultPermissions(main.plugin);
        // The answer follows the player's own permissions through the harness's Vault provider.
        assertFalse(permissions.hasPermission(main.player, "ebum.place"));
        main.player.getPermissions().add("ebum.place");
        assertTrue(permissions.hasPermission(main.player, "ebum.place"));

        // A group added through the provider comes back as the player's group, looked up by name.
        main.server.getServicesManager().getRegistration(Permission.class).getProvider().playerAddGroup("world", main.player, "vip");
        assertEquals("vip", permissions.getGroup("Player"));

        // With a null provider registered, a new VaultPermissions still answers true for a
        // permission the player holds.
        main.server.getServicesManager().register(Permission.class, null);
        assertTrue(new VaultPermissions(main.plugin).hasPermission(main.player, "ebum.place"));
    }

    @Test
    public void qUtilsColoursLocationsAndPlaceholders() {
        Server server = new Server();
        World world = new World("world");
        server.getWorlds().add(world);
        // str2location finds worlds through Bukkit.getWorld, so the static server has to be set
        // first.
        Bukkit.setServer(server);

        // &a becomes the section-sign code, and &z stays as it is because z is not a colour code.
        assertEquals("\u00a7aHi &z", QUtils.replaceColors("&aHi &z"));
        Location location = QUtils.str2location("world,1.5,64.0,-2.0");
        assertSame(world, location.getWorld());
        assertEquals("world,1.5,64.0,-2.0", QUtils.location2str(location));
        // %v1% and %v2% take the arguments in order, and colours are translated too.
        assertEquals(Collections.singletonList("\u00a7eSold 3 for 30"),
                QUtils.replaceStringsInList(Collections.singletonList("&eSold %v1% for %v2%"), 3, "30"));
        String[] template = {"%v1%"};
        QUtils.replaceStringsInArray(template, "a");
        // The second call still finds %v1%, so the first call left the template's text in place.
        assertEquals("b", QUtils.replaceStringsInArray(template, "b")[0]);
    }
}
