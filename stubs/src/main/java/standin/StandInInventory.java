// Stand-in: a chest-like inventory, and a player's own with its armor.
package standin;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final InventoryHolder holder;
    final String title;
    private final ItemStack[] items;
    private ItemStack[] armor = new ItemStack[4];

    /**
     * Any size is accepted; Bukkit's createInventory throws unless the size is a multiple of 9
     * from 9 to 54.
     */
    public StandInInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    // Ordered boots, leggings, chestplate, helmet.
    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }
}
