// Stand-in: an online player of the stand-in server.
package standin;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Holds a player's name, address and derived UUID, shares the server's scoreboard, and fires a
 * close event through the server when an opened inventory is closed or replaced.
 */
public class StandInPlayer implements Player {
    private final Server server;
    private final String name;
    private final UUID id;
    private final InetSocketAddress address;
    private final StandInInventory inventory = new StandInInventory(null, 41, "Crafting");
    private Inventory open;
    boolean online = true;

    StandInPlayer(Server server, String name, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public Scoreboard getScoreboard() {
        return server.scoreboard;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        return getOpenInventory();
    }

    // The player's own inventory when nothing else is open.
    @Override
    public InventoryView getOpenInventory() {
        StandInInventory top = (StandInInventory) (open != null ? open : inventory);
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public String getTitle() {
                return top.title;
            }
        };
    }

    @Override
    public void closeInventory() {
        if (open != null) {
            server.fire(new InventoryCloseEvent(this, open));
            open = null;
        }
    }
}
