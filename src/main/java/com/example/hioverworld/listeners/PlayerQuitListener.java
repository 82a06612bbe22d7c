/*
 * Bukkit listener that, when a player quits, passes that player to removeTag on the NameTagManager
 * given at construction, so that player's tag is dropped along with them.
 */
package com.example.hioverworld.listeners;

import com.example.hioverworld.gui.NameTagManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private final NameTagManager nameTagManager;

    public PlayerQuitListener(NameTagManager nameTagManager) {
        this.nameTagManager = nameTagManager;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        nameTagManager.removeTag(event.getPlayer());
    }
}
