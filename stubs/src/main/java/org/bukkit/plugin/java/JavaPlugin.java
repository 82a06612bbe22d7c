// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    @Override
    public void onEnable() { }

    @Override
    public void onDisable() { }
}
