/*
 * Wraps a Bukkit ItemStack together with the material and data byte it was built from. Items can
 * be made from a material, a player name, a config string such as "WOOL:14" or "head:Name", or an
 * existing stack. Setters change the wrapped stack's meta in place and return this for chaining.
 * The clone variants build a fresh item and copy display name, lore and amount onto it. The
 * material and data fields are what toString and the getters report, and head items keep the
 * BEDROCK field defaults.
 */
package ru.briritia.utils.mc;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class AdvancedItem {
    private byte data = 0;
    private Material material = Material.BEDROCK;
    private ItemStack itemStack = new ItemStack(Material.BEDROCK);

    public AdvancedItem(Material material){
        this(material, (byte) 0);
    }

    public AdvancedItem(Material material, byte data){
        this.material = material;
        this.data = data;

        // Data goes in twice, as the stack's durability and through MaterialData: WOOL with 14
        // gives durability 14 and data byte 14.
        this.itemStack = new ItemStack(material, 1, (short)data);
        MaterialData materialData = itemStack.getData();
        materialData.setData(data);
        itemStack.setData(materialData);
    }

    public AdvancedItem(String playerName){
        // The durability is set to the PLAYER skull type's ordinal, which selects the player-head
        // variant, and the name becomes both the skin owner and the visible name.
        this.itemStack = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
        SkullMeta meta = (SkullMeta) this.itemStack.getItemMeta();
        meta.setOwner(playerName);
        meta.setDisplayName(playerName);

        this.itemStack.setItemMeta(meta);
    }

    /**
     * Parses "MATERIAL", "MATERIAL:data", "head:playerName" or "headhash:value". Any parse failure
     * falls back to defaultValue's material and data, or to BEDROCK:0 with a printed stack trace
     * when no default is given.
     */
    public AdvancedItem(String input, AdvancedItem defaultValue) {
        String[] splitInput = input.split(":");
        boolean isHead = false;
        boolean isHash = false;
        String headData = null;

        try {
            if (splitInput.length == 1) {
                // A bare "head" or "headhash" has nothing to build from, so throwing sends it to
                // the fallback below.
                if (splitInput[0].equalsIgnoreCase("head"))
                    throw new NullPointerException("Player name required!");
                if (splitInput[0].equalsIgnoreCase("headhash"))
                    throw new NullPointerException("Head hash required!");

                // An unknown name gives null here, and the check after the branches turns that
                // into the fallback.
                this.material = Material.getMaterial(splitInput[0]);
                this.data = 0;
            } else if (splitInput.length == 2) {
                isHead = splitInput[0].equalsIgnoreCase("head");
                isHash = splitInput[0].equalsIgnoreCase("headhash");

                // isHead marks any skull input and isHash then picks hash over player name, so the
                // pair selects one of the three builds below.
                if (isHead || isHash) {
                    isHead = true;

                    headData = splitInput[1];
                } else {
                    this.material = Material.getMaterial(splitInput[0]);
                    // Byte.parseByte accepts only -128 to 127, so "WOOL:300" or "WOOL:x" throws
                    // NumberFormatException and falls back.
                    this.data = Byte.parseByte(splitInput[1]);
                }
            }
            if (this.material == null)
                throw new NullPointerException("Unknown material!");
        } catch (NullPointerException | NumberFormatException exc) {
            if (defaultValue != null) {
                this.material = defaultValue.getMaterial();
                this.data = defaultValue.getData();
            } else {
                this.material = Material.BEDROCK;
                this.data = 0;
                exc.printStackTrace();
            }
        }

        // This runs after the try, so the stack is built from whatever material and data the
        // parsing or the fallback left.
        if(isHead && !isHash) {
            itemStack = SkullCreator.getPlayerSkullItem();

            SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
            meta.setOwner(headData);
            itemStack.setItemMeta(meta);
        } else if(isHead && isHash) {
            itemStack = SkullCreator.itemFromBase64(headData);
        } else {
            itemStack = new ItemStack(material, 1, (short) data);
            MaterialData materialData = itemStack.getData();
            materialData.setData(data);
            itemStack.setData(materialData);
        }
    }

    /**
     * Type and data come from the given stack, and a clone is kept so later setters here do not
     * touch the caller's stack.
     */
    public AdvancedItem(ItemStack itemStack) {
        this.material = itemStack.getType();
        this.data = itemStack.getData().getData();

        this.itemStack = itemStack.clone();
    }

    public AdvancedItem setDisplayName(String displayName) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(displayName == null ? null : QUtils.replaceColors(displayName));
        itemStack.setItemMeta(meta);
        return this;
    }

    public AdvancedItem setLore(List<String> lore) {
        ItemMeta meta = itemStack.getItemMeta();
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        return this;
    }

    /**
     * Each line has its & codes translated before storing, while the List overload above stores
     * lines unchanged.
     */
    public AdvancedItem setLore(String... _lore) {
        List<String> lore = new ArrayList<>();
        for(String line : _lore){
            lore.add(QUtils.replaceColors(line));
        }
        return setLore(lore);
    }

    public AdvancedItem setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    /**
     * Only the stored byte changes; the wrapped stack keeps the data it was built with.
     */
    public AdvancedItem setData(byte data) {
        this.data = data;
        return this;
    }

    @Override
    public AdvancedItem clone() throws CloneNotSupportedException {
        return new AdvancedItem(this.itemStack);
    }

    /**
     * Builds a new item of the given material and copies this item's display name, lore and amount
     * onto it. The display name passes through color translation again.
     */
    public AdvancedItem clone(Material material, byte data) {
        return new AdvancedItem(material, data)
                .setDisplayName(itemStack.getItemMeta().getDisplayName())
                .setLore(itemStack.getItemMeta().getLore())
                .setAmount(itemStack.getAmount());
    }

    /**
     * All three copied values are read from the argument stack, not from this item.
     */
    public AdvancedItem clone(ItemStack itemStack) {
        return new AdvancedItem(itemStack)
                .setDisplayName(itemStack.getItemMeta().getDisplayName())
                .setLore(itemStack.getItemMeta().getLore())
                .setAmount(itemStack.getAmount());
    }

    public AdvancedItem clone(Material material) {
        return new AdvancedItem(material)
                .setDisplayName(itemStack.getItemMeta().getDisplayName())
                .setLore(itemStack.getItemMeta().getLore())
                .setAmount(itemStack.getAmount());
    }

    public AdvancedItem clone(String input, AdvancedItem defaultValue) {
        return new AdvancedItem(input, defaultValue)
                .setDisplayName(itemStack.getItemMeta().getDisplayName())
                .setLore(itemStack.getItemMeta().getLore())
                .setAmount(itemStack.getAmount());
    }

    @Override
    public String toString() {
        // Gives "MATERIAL:data", the same shape the string constructor parses, e.g. "WOOL:14".
        return material.name() + ":" + data;
    }

    public byte getData() {
        return data;
    }

    public Material getMaterial() {
        return material;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
