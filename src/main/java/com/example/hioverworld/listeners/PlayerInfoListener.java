package com.example.hioverworld.listeners;

import com.example.hioverworld.gui.NameTagManager;
import com.example.hioverworld.gui.PlayerInfoGUIHolder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Joins the info GUI to the game: right-click a player to open it, clicks go to the holder, and
 * closing it takes the viewer's name tag away.
 */
public class PlayerInfoListener implements Listener {

    private final NameTagManager nameTagManager;

    public PlayerInfoListener(NameTagManager nameTagManager) {
        this.nameTagManager = nameTagManager;
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        // The event fires once per hand; only the main hand opens the GUI.
        if (event.getHand() != EquipmentSlot.HAND || !(event.getRightClicked() instanceof Player target)) return;

        // Open first: opening closes a GUI still open, and that close removes the tag.
        PlayerInfoGUIHolder.openGUI(event.getPlayer(), target);
        nameTagManager.showTag(event.getPlayer());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks in any other inventory stay untouched; the test expects a click in the player's
        // own view to remain uncancelled.
        if (event.getInventory().getHolder() instanceof PlayerInfoGUIHolder) {
            PlayerInfoGUIHolder.handleClick(event);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Closing any other inventory keeps the tag, so only the info GUI's close takes it off.
        if (!(event.getInventory().getHolder() instanceof PlayerInfoGUIHolder)) return;

        // The cast holds as long as the GUI is opened only from onPlayerInteractEntity, whose
        // viewer is always a Player.
        Player viewer = (Player) event.getPlayer();
        nameTagManager.removeTag(viewer);
        PlayerInfoGUIHolder.cleanup(viewer);
    }
}
