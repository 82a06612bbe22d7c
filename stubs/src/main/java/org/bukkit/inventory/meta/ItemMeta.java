// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    String getDisplayName();

    void setDisplayName(String name);
}
