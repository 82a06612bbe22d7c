// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.entity;

public interface Entity {
}
