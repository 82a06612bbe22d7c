// Stand-in: a console for the stand-in server, one command a line.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Team;

public class Console {
    private static final String USAGE = "commands: join NAME [IP] | team NAME TEAM [SUFFIX]"
            + " | armor NAME HELMET CHEST LEGS BOOTS (Material or -) | interact NAME TARGET"
            + " | click NAME RAWSLOT | close NAME | quit NAME | show NAME | teams | stop";

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        HttpServer geo = GeoStandIn.start();
        Server server = new Server();
        Plugin plugin = server.loadPlugin();
        System.out.println("HiOverworld enabled. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            // Tasks queued for the main thread run only here, once per input line and without
            // waiting for async ones; Bukkit runs them every tick.
            server.runMainTasks(false);
            try {
                run(server, line.trim().split("\\s+"));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
        server.disablePlugin(plugin);
        geo.stop(0);
    }

    private static void run(Server server, String[] a) throws Exception {
        switch (a[0]) {
            case "join" -> server.join(a[1], a.length > 2 ? a[2] : null);
            case "team" -> {
                Team team = server.scoreboard.getTeam(a[2]);
                if (team == null) {
                    team = server.scoreboard.registerNewTeam(a[2]);
                }
                if (a.length > 3) {
                    team.setSuffix(a[3]);
                }
                team.addEntry(a[1]);
            }
            case "armor" -> {
                ItemStack[] armor = new ItemStack[4];
                for (int i = 0; i < 4; i++) {
                    armor[3 - i] = a[2 + i].equals("-") ? null : new ItemStack(Material.valueOf(a[2 + i]));
                }
                server.player(a[1]).getInventory().setArmorContents(armor);
            }
            case "interact" -> server.fire(new PlayerInteractEntityEvent(
                    server.player(a[1]), server.player(a[2]), EquipmentSlot.HAND));
            case "click" -> {
                StandInPlayer player = server.player(a[1]);
                InventoryClickEvent click = server.fire(new InventoryClickEvent(
                        player, player.getOpenInventory().getTopInventory(), Integer.parseInt(a[2])));
                System.out.println(click.isCancelled() ? "click cancelled" : "click allowed");
            }
            case "close" -> server.player(a[1]).closeInventory();
            case "quit" -> server.quit(server.player(a[1]));
            case "show" -> {
                InventoryView view = server.player(a[1]).getOpenInventory();
                System.out.println(view.getTitle());
                Inventory inventory = view.getTopInventory();
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    ItemStack item = inventory.getItem(slot);
                    if (item != null) {
                        System.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
                    }
                }
            }
            case "teams" -> {
                for (Team team : server.scoreboard.getTeams()) {
                    System.out.println(team.getName() + " suffix '" + team.getSuffix() + "' " + team.getEntries());
                }
            }
            default -> System.out.println(USAGE);
        }
    }
}
