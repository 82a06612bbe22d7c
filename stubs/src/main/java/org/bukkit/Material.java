// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, COMPASS, BARRIER, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS
}
