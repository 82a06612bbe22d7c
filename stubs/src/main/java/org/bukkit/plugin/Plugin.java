// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
