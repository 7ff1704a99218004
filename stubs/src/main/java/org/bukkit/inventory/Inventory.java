// Stand-in for the Bukkit 1.8 API (not served): a player's inventory, slot 0 held in hand.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack helmet;

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++)
            if (item.equals(contents[i]))
                contents[i] = null;
    }

    /**
     * Merges past the max stack size; a full inventory throws here, where Bukkit returns
     * leftovers.
     */
    public void addItem(ItemStack item) {
        int free = -1;
        for (int i = contents.length - 1; i >= 0; i--) {
            if (item.isSimilar(contents[i])) {
                contents[i].setAmount(contents[i].getAmount() + item.getAmount());
                return;
            }
            if (contents[i] == null)
                free = i;
        }
        contents[free] = item.clone();
    }

    public ItemStack getItemInHand() {
        return contents[0];
    }

    public void setItemInHand(ItemStack stack) {
        contents[0] = stack;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
