// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInMeta;

public class ItemStack {
    private final Material type;
    private StandInMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    // Meta is copied in and out, so a changed meta counts only once it is set again.
    public ItemMeta getItemMeta() {
        // AIR gets a meta here; Bukkit returns null.
        return new StandInMeta(meta);
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = new StandInMeta((StandInMeta) meta);
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.meta = meta;
        return copy;
    }
}
