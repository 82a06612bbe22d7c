/*
 * Builds a read-only 27-slot "player info" inventory for a viewer. It shows the target's head in
 * slot 0, a compass in slot 1, and the target's armour in slots 2 to 5. Per-viewer compass state
 * lives in a static map keyed by the viewer's UUID. openGUI creates that state and starts a region
 * lookup off the main thread, and the result is written back on the main thread. handleClick
 * blocks all item movement and switches the compass between the region and the address. cleanup
 * removes the viewer's state.
 */
package com.example.hioverworld.gui;

import com.example.hioverworld.service.GeoLocationService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerInfoGUIHolder implements InventoryHolder {
    private final Player targetPlayer;

    /**
     * showingLocation starts true to match the compass's initial "querying" label. locationString
     * stays null until the async lookup completes.
     */
    private static class CompassState {
        boolean showingLocation = true;
        String locationString;
        String ipPortString;
        Player targetPlayer;
    }

    /**
     * Shared by every open GUI, with one entry per viewer. Reopening the GUI replaces the entry.
     * Entries are only removed by cleanup, so each state, along with its Player references, stays
     * until cleanup runs.
     */
    private static final Map<UUID, CompassState> COMPASS_STATES = new HashMap<>();

    public PlayerInfoGUIHolder(Player targetPlayer) {
        this.targetPlayer = targetPlayer;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }

    public Player getTargetPlayer() {
        return targetPlayer;
    }

    public static void openGUI(Player viewer, Player target) {
        // 27 slots make three rows. The holder carries the target, and getTargetPlayer exposes it.
        Inventory inv = Bukkit.createInventory(new PlayerInfoGUIHolder(target), 27, "玩家信息");

        ItemStack head = createPlayerHead(target);
        inv.setItem(0, head);

        ItemStack compass = createCompassItem();
        inv.setItem(1, compass);

        fillArmorSlots(inv, target);

        viewer.openInventory(inv);

        CompassState state = new CompassState();
        state.ipPortString = getIPPortString(target);
        state.targetPlayer = target;
        COMPASS_STATES.put(viewer.getUniqueId(), state);

        // The lookup receives the same state object, so toggles made while the query runs are seen
        // when the result arrives.
        fetchLocationAsync(target, inv, viewer, state);
    }

    private static ItemStack createPlayerHead(Player target) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(target);
        meta.setDisplayName(target.getName());
        head.setItemMeta(meta);
        return head;
    }

    private static ItemStack createCompassItem() {
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta meta = compass.getItemMeta();
        meta.setDisplayName("地区：查询中...");
        compass.setItemMeta(meta);
        return compass;
    }

    private static void fillArmorSlots(Inventory inv, Player target) {
        ItemStack[] armorContents = target.getInventory().getArmorContents();
        // getArmorContents is ordered boots, leggings, chestplate, helmet (indices 0 to 3). The
        // GUI reverses this, so slots 2 to 5 read helmet to boots from left to right.
        int[] armorSlots = {2, 3, 4, 5}; // 头盔(3), 胸甲(2), 护腿(1), 靴子(0)

        ItemStack helmet = armorContents[3]; // 装备列表索引3 = 头盔槽
        // A null or AIR piece is replaced by a barrier item labelled "empty". Real pieces are
        // cloned, so later changes to GUI items do not touch the target's own armour.
        inv.setItem(armorSlots[0], helmet != null && helmet.getType() != Material.AIR ? helmet.clone() : createEmptySlotItem());

        ItemStack chest = armorContents[2]; // 索引2 = 胸甲槽
        inv.setItem(armorSlots[1], chest != null && chest.getType() != Material.AIR ? chest.clone() : createEmptySlotItem());

        ItemStack legs = armorContents[1]; // 索引1 = 护腿槽
        inv.setItem(armorSlots[2], legs != null && legs.getType() != Material.AIR ? legs.clone() : createEmptySlotItem());

        ItemStack boots = armorContents[0]; // 索引0 = 靴子槽
        inv.setItem(armorSlots[3], boots != null && boots.getType() != Material.AIR ? boots.clone() : createEmptySlotItem());
    }

    private static ItemStack createEmptySlotItem() {
        ItemStack barrier = new ItemStack(Material.BARRIER);
        ItemMeta meta = barrier.getItemMeta();
        meta.setDisplayName("空");
        barrier.setItemMeta(meta);
        return barrier;
    }

    private static String getIPPortString(Player target) {
        if (target.getAddress() != null) {
            // InetSocketAddress.toString includes both the host and the port, so the text is the
            // address followed by ":port".
            return target.getAddress().toString();
        }
        return "IP:端口：未知";
    }

    private static void fetchLocationAsync(Player target, Inventory inv, Player viewer, CompassState state) {
        // The lookup runs on an async thread so a slow query does not hold up the server. Its
        // result is handed back through runTask, because the inventory is only edited on the main
        // thread.
        Bukkit.getScheduler().runTaskAsynchronously(
                Bukkit.getPluginManager().getPlugin("HiOverworld"),
                () -> {
                    String location = GeoLocationService.getLocationString(target);
                    Bukkit.getScheduler().runTask(
                            Bukkit.getPluginManager().getPlugin("HiOverworld"),
                            () -> {
                                // The result is cached even if the GUI has closed or the compass
                                // shows the address, so toggling back can display it without
                                // another query.
                                state.locationString = location;
                                // 确保GUI仍然是同一个（查询期间可能被关闭或切换）
                                if (viewer.getOpenInventory().getTopInventory() == inv) {
                                    // 只有当显示的是地区信息时才更新
                                    if (state.showingLocation) {
                                        // Writes only while the region view is active. Otherwise
                                        // the cached value appears on the next toggle back.
                                        updateCompassDisplay(inv, location);
                                    }
                                }
                            }
                    );
                }
        );
    }

    private static void updateCompassDisplay(Inventory inv, String displayName) {
        ItemStack compass = inv.getItem(1);
        // Acts only when slot 1 still holds a compass. setItem writes the edited stack back into
        // the inventory.
        if (compass != null && compass.getType() == Material.COMPASS) {
            ItemMeta meta = compass.getItemMeta();
            meta.setDisplayName(displayName);
            compass.setItemMeta(meta);
            inv.setItem(1, compass);
        }
    }

    public static void handleClick(InventoryClickEvent event) {
        // Every click reaching this handler is cancelled before any check, so no item in the GUI
        // can be moved.
        event.setCancelled(true);

        // Raw slots 0 to 26 belong to this inventory and slot 1 is the compass. Clicks in the
        // player's own inventory have raw slots of 27 and above, so they never pass.
        if (event.getRawSlot() != 1) return;

        Player viewer = (Player) event.getWhoClicked();
        CompassState state = COMPASS_STATES.get(viewer.getUniqueId());
        if (state == null) return;

        // 切换显示内容
        state.showingLocation = !state.showingLocation;

        Inventory inv = event.getInventory();
        if (state.showingLocation) {
            // 切换回地区：显示之前缓存的地区信息（如果已有）
            String locStr = state.locationString != null ? state.locationString : "地区：查询中...";
            updateCompassDisplay(inv, locStr);
        } else {
            updateCompassDisplay(inv, state.ipPortString);
        }
    }

    public static Player getTargetFromViewer(Player viewer) {
        CompassState state = COMPASS_STATES.get(viewer.getUniqueId());
        // Returns null when the viewer has no registered state, either because the GUI was never
        // opened or because cleanup already ran.
        return state != null ? state.targetPlayer : null;
    }

    public static void cleanup(Player viewer) {
        COMPASS_STATES.remove(viewer.getUniqueId());
    }
}
