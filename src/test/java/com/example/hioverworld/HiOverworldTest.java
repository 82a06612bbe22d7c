/*
 * Loads the plugin into a fresh Server per test through plugin.yml and fires events at its
 * listeners, with Alice joined without an address and Bob at 1.2.3.4. One lookup server, found
 * through the system properties it sets, serves the whole class. The tests cover the info GUI and
 * its clicks, the swap to a tag team and back, and the region fallback.
 */
package com.example.hioverworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.hioverworld.gui.NameTagManager;
import com.example.hioverworld.service.GeoLocationService;

import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GeoStandIn;
import standin.Server;
import standin.StandInPlayer;

/**
 * The plugin as the stand-in server loads it through plugin.yml, with the lookups on GeoStandIn.
 */
class HiOverworldTest {

    private static final String TAG_SUFFIX = " §7正在用户资料中";

    private Server server;
    private Plugin plugin;
    private StandInPlayer alice;
    private StandInPlayer bob;

    @BeforeAll
    static void startLookups() throws Exception {
        // Started once per class on a free loopback port and never stopped here.
        GeoStandIn.start();
    }

    @BeforeEach
    void loadPlugin() throws Exception {
        server = new Server();
        plugin = server.loadPlugin();
        // Null leaves Alice without an address; Bob, the second to join, gets port 50001.
        alice = server.join("Alice", null);
        bob = server.join("Bob", "1.2.3.4");
    }

    private Inventory rightClick(StandInPlayer viewer, StandInPlayer target, EquipmentSlot hand) {
        server.fire(new PlayerInteractEntityEvent(viewer, target, hand));
        return viewer.getOpenInventory().getTopInventory();
    }

    private boolean click(int rawSlot) {
        Inventory top = alice.getOpenInventory().getTopInventory();
        return server.fire(new InventoryClickEvent(alice, top, rawSlot)).isCancelled();
    }

    private static String name(Inventory inventory, int slot) {
        return inventory.getItem(slot).getItemMeta().getDisplayName();
    }

    /**
     * Alice's own team with a known suffix, set before any tag so tests can see it come back.
     */
    private Team red() {
        Team red = server.scoreboard.registerNewTeam("red");
        red.setSuffix("[R]");
        red.addEntry("Alice");
        return red;
    }

    @Test
    void rightClickOpensInfoGuiAndCompassToggles() throws Exception {
        rightClick(alice, bob, EquipmentSlot.OFF_HAND);
        assertEquals("Crafting", alice.getOpenInventory().getTitle());
        assertFalse(click(1), "a click outside the GUI is left alone");

        // Given boots first: boots, no leggings, an AIR chestplate, a helmet. The GUI lists them
        // helmet first in slots 2 to 5, so the null leggings and the AIR chestplate both turn into
        // barriers.
        bob.getInventory().setArmorContents(new ItemStack[] {
            new ItemStack(Material.DIAMOND_BOOTS), null, new ItemStack(Material.AIR), new ItemStack(Material.DIAMOND_HELMET)});
        Inventory gui = rightClick(alice, bob, EquipmentSlot.HAND);
        assertEquals("玩家信息", alice.getOpenInventory().getTitle());
        assertEquals(Material.PLAYER_HEAD, gui.getItem(0).getType());
        assertEquals("Bob", name(gui, 0));
        assertEquals(bob, ((SkullMeta) gui.getItem(0).getItemMeta()).getOwningPlayer());
        assertEquals("地区：查询中...", name(gui, 1));
        assertEquals(List.of(Material.DIAMOND_HELMET, Material.BARRIER, Material.BARRIER, Material.DIAMOND_BOOTS),
                IntStream.rangeClosed(2, 5).mapToObj(slot -> gui.getItem(slot).getType()).toList());
        assertEquals("空", name(gui, 3));

        // Joins the async lookup thread, then runs the main-thread task it queued, which replaces
        // slot 1's placeholder.
        server.runMainTasks(true);
        assertEquals("地区：广东省, 深圳市", name(gui, 1));
        assertTrue(click(1));
        assertEquals(bob.getAddress().toString(), name(gui, 1));
        assertTrue(click(1));
        assertEquals("地区：广东省, 深圳市", name(gui, 1));
        assertTrue(click(3));
        assertEquals(Material.BARRIER, gui.getItem(3).getType());
    }

    @Test
    void nameTagWhileGuiOpenThenOwnTeamBack() throws Exception {
        Team red = red();
        rightClick(alice, bob, EquipmentSlot.HAND);
        Team tag = server.scoreboard.getEntryTeam("Alice");
        assertTrue(tag.getName().startsWith("hioverworld_tag_"));
        assertEquals(TAG_SUFFIX, tag.getSuffix());

        alice.closeInventory();
        assertEquals(red, server.scoreboard.getEntryTeam("Alice"));
        assertEquals("[R]", red.getSuffix());
        assertNull(server.scoreboard.getTeam(tag.getName()));

        // Server.quit closes Bob's GUI before firing the quit event, so the close handler removes
        // his tag before the quit listener runs.
        rightClick(alice, bob, EquipmentSlot.HAND);
        rightClick(bob, alice, EquipmentSlot.HAND);
        server.quit(bob);
        assertNull(server.scoreboard.getEntryTeam("Bob"));

        // Alice's GUI is still open here, so only the plugin's cleanup can restore red and drop
        // her tag team.
        server.disablePlugin(plugin);
        assertEquals(red, server.scoreboard.getEntryTeam("Alice"));
        assertEquals(List.of(red), List.copyOf(server.scoreboard.getTeams()));
    }

    @Test
    void secondShowTagKeepsRealOriginalTeam() {
        Team red = red();
        // A manager apart from the plugin's; its second showTag finds Alice already in a tag team,
        // which must not be kept as her original.
        NameTagManager tags = new NameTagManager();
        tags.showTag(alice);
        tags.showTag(alice);
        tags.removeTag(alice);
        assertEquals(red, server.scoreboard.getEntryTeam("Alice"));
        assertEquals("[R]", red.getSuffix());
    }

    @Test
    void regionFromPrimaryElseBackupElseUnknown() throws Exception {
        assertEquals("地区：广东省, 深圳市", GeoLocationService.getLocationString(bob));
        assertEquals("地区：Hesse, Frankfurt", GeoLocationService.getLocationString(server.join("Carl", "5.6.7.8")));
        assertEquals("地区：未知", GeoLocationService.getLocationString(server.join("Dora", "9.9.9.9")));
        assertEquals("地区：未知", GeoLocationService.getLocationString(alice));
    }
}
