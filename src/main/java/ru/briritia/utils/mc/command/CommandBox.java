/*
 * Models a command as a tree: a root box registers itself as executor of the plugin command, and
 * each child box registers under its parent as a sub-argument. handleCommand checks the
 * permission, then reports too few arguments, or passes the remaining arguments to the child named
 * by the first one, or calls execute. Subclasses override the four empty hooks to act. A child
 * copies its parent's permission checker when it is built, so the parent's checker must be set
 * before the children are created.
 */
package ru.briritia.utils.mc.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import ru.briritia.utils.mc.permissions.DefaultPermissions;

public class CommandBox implements CommandExecutor {
    public final CommandBox parent;
    public final JavaPlugin plugin;
    public final String command;
    public final List<CommandBox> arguments = new ArrayList<>();

    public int requiredArgsSize = 0;
    public boolean single = false;

    public String requiredPermission;
    public DefaultPermissions permissionChecker;

    public CommandBox(JavaPlugin plugin, String command, CommandBox parent) {
        this.plugin = plugin;
        this.command = command;
        this.parent = parent;

        if (parent != null) parent.addArgument(this);
        if (parent != null) permissionChecker = parent.getPermissionChecker();
    }
    public CommandBox(JavaPlugin plugin, String command) {
        this(plugin, command, null);
        // plugin.getCommand returns null for a command not declared in the plugin description, and
        // this line then throws.
        plugin.getCommand(command).setExecutor(this);
    }

    public boolean isArgument() {
        return parent != null;
    }

    public void addArgument(CommandBox cb) {
        // CommandBox does not override equals, so this rejects only the same instance added twice.
        if (!arguments.contains(cb)) arguments.add(cb);
    }

    public CommandBox getArgument(String commandName) {
        // The match is exact and case-sensitive, and the first added match wins.
        for (CommandBox arg : arguments) if (arg.getCommand().equals(commandName)) return arg;
        return null;
    }

    public void execute(CommandSender sender, String[] args) {}

    public void executeNoArguments(CommandSender sender) {}

    public void executeArgumentNotFound(CommandSender sender) {}

    public void executeNoPermissions(CommandSender sender) {}

    public boolean handleCommand(CommandSender sender, String[] args) {
        // A permission with no checker falls back to the sender's own permission check.
        if (this.permissionChecker == null && this.requiredPermission != null)
            this.permissionChecker = new DefaultPermissions(); //basic check from command sender

        if (this.permissionChecker != null && this.requiredPermission != null && !this.permissionChecker.hasPermission(sender, this.requiredPermission)) {
            executeNoPermissions(sender);
            return false;
        }

        // With requiredArgsSize 0, any call with no arguments lands here; setting it to 1 also
        // sends a single argument here.
        if (args.length <= requiredArgsSize) executeNoArguments(sender);
        else {
            String[] slicedArgs = new String[args.length - 1];
            // Drops the first argument, so ["buy","5"] becomes ["5"] for the buy child.
            for (int i = 1; i < args.length; i++) slicedArgs[i - 1] = args[i];
            CommandBox arg = getArgument(args[0]);

            // An unmatched first argument is an error only at the root. A child or a single box
            // passes the full args to execute, so child buy given ["5"] calls execute with ["5"].
            if (arg == null && !isArgument() && !single) executeArgumentNotFound(sender);
            else if (arg != null && !single) {
                // The child's result is discarded, so a denial below the root still returns true.
                arg.handleCommand(sender, slicedArgs);
            } else execute(sender, args);
        }
        return true;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Children never answer the server directly, and returning false from here lets Bukkit
        // show the command's usage.
        if (isArgument() || !cmd.getName().equalsIgnoreCase(command)) return false;
        return handleCommand(sender, args);
    }

    public CommandBox getParent() {
        return parent;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getCommand() {
        return command;
    }

    public List<CommandBox> getArguments() {
        return arguments;
    }

    public int getRequiredArgsSize() {
        return requiredArgsSize;
    }

    public void setRequiredArgsSize(int requiredArgsSize) {
        this.requiredArgsSize = requiredArgsSize;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public String getRequiredPermission() {
        return requiredPermission;
    }

    public void setRequiredPermission(String requiredPermission) {
        this.requiredPermission = requiredPermission;
    }

    public DefaultPermissions getPermissionChecker() {
        return permissionChecker;
    }

    public void setPermissionChecker(DefaultPermissions permissionChecker) {
        this.permissionChecker = permissionChecker;
    }
}
