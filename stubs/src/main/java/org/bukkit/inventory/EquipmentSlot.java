// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
