/*
 * Registers the "ebum" chat command with "sell" and "place" subcommands. A bare or unrecognised
 * subcommand sends the configured "help" message list. "sell" looks up an ObjectManager by its
 * first argument and totals the value of that manager's head items in the player's inventory. When
 * confirmation is enabled in config.yml, "sell" pays out only on a repeated call. "place" creates
 * a new object at the player's position, optionally with a head pose read from a second argument.
 */
package ru.briritia.enotbum;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;

import ru.briritia.utils.mc.QConfiguration;
import ru.briritia.utils.mc.QUtils;
import ru.briritia.utils.mc.command.CommandBox;

public class BumCommand extends CommandBox {

    public BumCommand(JavaPlugin plugin) {
        super(plugin, "ebum");
        setRequiredArgsSize(0);

        // The subcommand instances are not kept in fields here; each receives this command as its
        // parent through the CommandBox constructor.
        new SellArgument(plugin, this);
        new PlaceArgument(plugin, this);
    }

    @Override
    public void executeNoArguments(CommandSender sender) {
        // Console and other non-player senders get no reply at all.
        if(!(sender instanceof Player))
            return;
        Player player = (Player) sender;
        player.sendMessage(EnotBum.getListMessage("help"));
    }

    @Override
    public void executeArgumentNotFound(CommandSender sender) {
        // An unknown subcommand name falls back to the same help text as a bare "/ebum".
        executeNoArguments(sender);
    }


    private static class SellArgument extends CommandBox {

        /**
         * Holds the lower-cased names of players who have seen the price once and must repeat the
         * command to sell. Lower-casing makes the match ignore case. A name is removed only when a
         * sale goes through, so a pending confirmation stays until the player repeats the command.
         */
        private final List<String> confirmation = new ArrayList<>();

        public SellArgument(JavaPlugin plugin, CommandBox parent) {
            super(plugin, "sell", parent);
            setSingle(true);
            setRequiredArgsSize(0);
        }

        @Override
        public void executeNoArguments(CommandSender sender) {
            sender.sendMessage(EnotBum.getListMessage("help"));
        }

        @Override
        public void execute(CommandSender sender, String[] args) {
            Player player = (Player) sender;

            // The first argument is the object id, a key of the managers map built from the
            // children of "objects" in config.yml.
            String type = args[0];

            if(!EnotBum.getManagers().containsKey(type)) {
                player.sendMessage(QUtils.replaceColors(QConfiguration.getString("config.yml", "prefix")
                        + QConfiguration.getString("config.yml", "noobject")));
                return;
            }

            ObjectManager manager = EnotBum.getManagers().get(type);
            double cost = manager.getCommonCost(player);

            // A zero total means nothing of value was found, so neither a sale nor a confirmation
            // prompt happens.
            if(cost <= 0) {
                manager.sendNotEnough(player);
                return;
            }

            // Example with confirmation on: the first "/ebum sell x" shows the price and records
            // the name, and the second finds the name, removes it and pays. With confirmation off,
            // the first call sells immediately.
            if(!QConfiguration.getBoolean("config.yml", "confirmation") || confirmation.contains(player.getName().toLowerCase())) {
                confirmation.remove(player.getName().toLowerCase());
                // The sold message is sent before commonClear, because clearing removes the very
                // items that getCommonAmount counts; the deposit uses the cost computed earlier.
                manager.sendSold(player, manager.getCommonAmount(player), cost);
                EnotBum.getEconomy().depositPlayer(player, cost);
                manager.commonClear(player);
            } else {
                manager.sendSell(player, manager.getCommonAmount(player), cost);
                player.sendMessage(QUtils.replaceColors(QConfiguration.getString("config.yml", "prefix")
                        + QConfiguration.getString("config.yml", "enteragain")));
                confirmation.add(player.getName().toLowerCase());
            }
        }
    }

    private static class PlaceArgument extends CommandBox {

        public PlaceArgument(JavaPlugin plugin, CommandBox parent) {
            super(plugin, "place", parent);
            setSingle(true);
            setRequiredArgsSize(0);
            setRequiredPermission("ebum.place");
        }

        @Override
        public void executeNoPermissions(CommandSender sender) {
            sender.sendMessage(QUtils.replaceColors(QConfiguration.getString("config.yml", "prefix") + QConfiguration.getString("config.yml", "noperm")));
        }

        @Override
        public void executeNoArguments(CommandSender sender) {
            sender.sendMessage(EnotBum.getListMessage("help"));
        }

        @Override
        public void execute(CommandSender sender, String[] args) {
            Player player = (Player) sender;

            String type = args[0];
            // Null lets SingleObject choose a random head pose at each spawn.
            EulerAngle customEulerAngle = null;

            if(args.length > 1) {
                // The pose is three comma-separated numbers in radians, as EulerAngle expects; for
                // example "0.5,1,0" gives EulerAngle(0.5, 1.0, 0.0).
                String[] raw = args[1].split(",");

                Double ex = Double.valueOf(raw[0]);
                Double ey = Double.valueOf(raw[1]);
                Double ez = Double.valueOf(raw[2]);

                customEulerAngle = new EulerAngle(ex, ey, ez);
            }

            if(!EnotBum.getManagers().containsKey(type)) {
                player.sendMessage(QUtils.replaceColors(QConfiguration.getString("config.yml", "prefix")
                        + QConfiguration.getString("config.yml", "noobject")));
                return;
            }

            ObjectManager manager = EnotBum.getManagers().get(type);
            // The location is cloned before it is handed on, because SingleObject moves the
            // Location it receives with add, which changes it in place.
            manager.createObject(player.getLocation().clone(), customEulerAngle);
        }
    }
}
