// Stand-in for the Minecraft server (the host, not served): loads the plug-in named by plugin.yml on the classpath,
// with Vault unless --no-vault is given, in one world with one player whose actions come one a line on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Main {
    public final Server server = new Server();
    public final World world = new World("world");
    public final Player player = new Player("Player");
    public final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Main(File pluginsFolder, boolean vault) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        server.getWorlds().add(world);
        player.teleport(new Location(world, 0, 64, 0));
        if (vault) {
            server.getPluginManager().addPlugin("Vault", () -> server);
            server.getServicesManager().register(Economy.class, new Economy());
            server.getServicesManager().register(Permission.class, new Permission());
        }
        Map<String, Object> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet())
            server.getCommands().put(command, new Command(command));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, name));
        server.getPluginManager().addPlugin(name, plugin);
        plugin.setEnabled(true);
    }

    public String run(String line) {
        String[] args = line.trim().split(" +");
        List<String> out = player.getSeen();
        ItemStack hand = player.getItemInHand();
        Entity target;
        switch (args[0]) {
            case "perm":
                player.getPermissions().add(args[1]);
                break;
            case "hold":
                player.setItemInHand(args.length < 2 ? null : new ItemStack(Material.valueOf(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1));
                break;
            case "tp":
                player.teleport(new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
                break;
            case "sneak":
                player.setSneaking(!player.isSneaking());
                out.add(player.isSneaking() ? "sneaking" : "not sneaking");
                break;
            case "gamemode":
                GameMode mode = GameMode.valueOf(args[1].toUpperCase());
                // Fires the event even when the mode is already current; CraftBukkit's setGameMode
                // returns early without an event in that case.
                if (call(new PlayerGameModeChangeEvent(player, mode), "gamemode " + mode))
                    player.setGameMode(mode);
                break;
            case "hit":
                // The target is the nearest armor stand at any distance in the world, with no
                // reach limit as in the game.
                if ((target = nearest(ArmorStand.class)) != null)
                    call(new EntityDamageByEntityEvent(player, target), "hit");
                break;
            case "rightclick":
                if ((target = nearest(ArmorStand.class)) != null)
                    call(new PlayerInteractAtEntityEvent(player, target), "right-click");
                break;
            case "pickup":
                // Pickup happens only on command and at any distance; the game picks items up when
                // the player walks near them.
                if ((target = nearest(Item.class)) != null
                        && call(new PlayerPickupItemEvent(player, (Item) target), "pick up " + ((Item) target).getItemStack())) {
                    player.getInventory().addItem(((Item) target).getItemStack());
                    target.remove();
                }
                break;
            case "place":
                // Any held item counts as a placed block and one is used up in every game mode,
                // while the game places only blocks and keeps the stack in creative mode.
                if (hand != null && call(new BlockPlaceEvent(player), "place " + hand)) {
                    hand.setAmount(hand.getAmount() - 1);
                    if (hand.getAmount() == 0)
                        player.setItemInHand(null);
                }
                break;
            case "wear":
                // Any held item goes to the helmet slot here; the game equips only armor this way.
                if (hand != null && call(new PlayerInteractEvent(player), "wear " + hand)) {
                    player.setItemInHand(player.getInventory().getHelmet());
                    player.getInventory().setHelmet(hand);
                }
                break;
            case "tick":
                for (int i = Integer.parseInt(args[1]); i > 0; i--)
                    server.getScheduler().tick();
                break;
            case "inv":
                for (ItemStack stack : player.getInventory().getContents())
                    if (stack != null)
                        out.add("inventory: " + stack);
                out.add("helmet: " + player.getInventory().getHelmet());
                break;
            case "look":
                for (Entity entity : world.getEntities())
                    if (entity != player && entity.getLocation().distance(player.getLocation()) < 16)
                        out.add(describe(entity));
                break;
            case "balance":
                RegisteredServiceProvider<Economy> economy = server.getServicesManager().getRegistration(Economy.class);
                out.add(economy == null ? "no economy" : "balance: " + economy.getProvider().getBalance(player));
                break;
            default:
                Command command = server.getPluginCommand(args[0].substring(1));
                if (!args[0].startsWith("/") || command == null)
                    out.add("unknown: " + line);
                else
                    command.execute(player, command.getName(), Arrays.copyOfRange(args, 1, args.length));
        }
        String text = String.join("\n", out);
        out.clear();
        return text;
    }

    private boolean call(Event event, String action) {
        server.getPluginManager().callEvent(event);
        player.getSeen().add(action + (event.isCancelled() ? ": cancelled" : ""));
        return !event.isCancelled();
    }

    private Entity nearest(Class<? extends Entity> type) {
        Entity nearest = null;
        for (Entity entity : world.getEntities())
            if (type.isInstance(entity) && (nearest == null
                    || entity.getLocation().distance(player.getLocation()) < nearest.getLocation().distance(player.getLocation())))
                nearest = entity;
        if (nearest == null)
            player.getSeen().add("nothing there");
        return nearest;
    }

    private String describe(Entity entity) {
        String text = entity.getClass().getSimpleName() + " at " + entity.getLocation();
        if (entity instanceof ArmorStand) {
            ArmorStand stand = (ArmorStand) entity;
            text += (stand.isVisible() ? "" : ", invisible") + (stand.hasGravity() ? "" : ", no gravity")
                    + ", head " + stand.getHelmet() + ", pose " + stand.getHeadPose();
        }
        if (entity instanceof Item)
            text += ": " + ((Item) entity).getItemStack();
        if (entity.getPassenger() != null)
            text += ", passenger " + ((Player) entity.getPassenger()).getName();
        return text;
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(new File("plugins"), !Arrays.asList(args).contains("--no-vault"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.trim().isEmpty())
                continue;
            System.out.println("> " + line);
            try {
                String out = main.run(line);
                if (!out.isEmpty())
                    System.out.println(out);
            } catch (RuntimeException exc) {
                System.out.println("error: " + exc);
            }
        }
        main.plugin.setEnabled(false);
        System.out.println("stopped: " + (main.world.getEntities().size() - 1) + " entities beside the player left in the world");
    }
}
