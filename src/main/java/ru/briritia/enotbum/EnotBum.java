/*
 * Serves as the plugin entry point. On enable it obtains the Vault economy, registers the
 * armor-equip listener, writes the default config.yml if none exists, builds one ObjectManager per
 * key under "objects" and registers the command. The instance, economy and managers are static and
 * exposed through Lombok getters to the other classes, so onEnable must run before any manager or
 * command is used. On disable, each manager despawns its armor stands.
 */
package ru.briritia.enotbum;

import com.codingforcookies.armorequip.ArmorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;

import ru.briritia.utils.mc.QConfiguration;
import ru.briritia.utils.mc.QUtils;

public class EnotBum extends JavaPlugin {

    @Getter private static EnotBum instance;

    @Getter
    private static Economy economy = null;

    @Getter
    private static Map<String, ObjectManager> managers = new HashMap<>();

    @Override
    public void onEnable() {
        // The instance is set first because each ObjectManager constructor registers its listener
        // with EnotBum.getInstance().
        instance = this;

        // Without an economy provider the plugin disables itself before any listener, config or
        // command is set up.
        if(!setupEconomy()) {
            getLogger().info("Vault required. Plugin disabled.");
            setEnabled(false);
            return;
        }

        getServer().getPluginManager().registerEvents(new ArmorListener(new ArrayList<>()), this);

        QConfiguration.initialize(this);
        if(!new File(getDataFolder(), "config.yml").exists())
            QConfiguration.writeResource("config.yml", null);
        // getValues(false) yields only the direct children of "objects", keyed by id. Each child
        // is cast to a ConfigurationSection and becomes one manager.
        QConfiguration.getConfigurationSection("config.yml", "objects")
                .getValues(false).forEach((id, section) -> managers.put(id, new ObjectManager(id, (ConfigurationSection) section)));

        new BumCommand(this);
    }

    @Override
    public void onDisable() {
        for(ObjectManager manager : managers.values())
            manager.remove();
    }

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null)
            return false;
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
            return false;

        economy = rsp.getProvider();
        // A registration whose provider is null is also treated as failure.
        return economy != null;
    }

    /**
     * X and Y are each drawn from 8 to 64 degrees, since nextDouble() in [0,1) times 56 plus 8
     * gives that range. Both are converted to radians, and Z stays 0.
     */
    public static EulerAngle getRandomEulerAngle() {
        return new EulerAngle(Math.toRadians(QUtils.getRandom().nextDouble() * 56 + 8),
                Math.toRadians(QUtils.getRandom().nextDouble() * 56 + 8), 0);
    }

    /**
     * Joins the configured string list into one multi-line message before replacing colours; for
     * example ["a","b"] becomes "a\nb".
     */
    public static String getListMessage(String path) {
        return QUtils.replaceColors(String.join("\n", QConfiguration.getStringList("config.yml", path)));
    }
}
