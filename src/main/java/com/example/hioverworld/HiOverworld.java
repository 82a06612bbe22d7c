/*
 * Creates one name tag manager on enable and gives that same instance to both listeners, so the
 * tags they set are what onDisable's cleanup sees.
 */
package com.example.hioverworld;

import com.example.hioverworld.gui.NameTagManager;
import com.example.hioverworld.listeners.PlayerInfoListener;
import com.example.hioverworld.listeners.PlayerQuitListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point: one NameTagManager shared by the listeners.
 */
public class HiOverworld extends JavaPlugin {

    private NameTagManager nameTagManager;

    @Override
    public void onEnable() {
        // Assigned only here, so onDisable relies on onEnable having run first.
        nameTagManager = new NameTagManager();
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(nameTagManager), this);
        Bukkit.getPluginManager().registerEvents(new PlayerInfoListener(nameTagManager), this);
    }

    @Override
    public void onDisable() {
        // 恢复所有仍在显示的名牌
        nameTagManager.cleanup();
    }
}
