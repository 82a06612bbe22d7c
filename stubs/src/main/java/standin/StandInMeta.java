// Stand-in: item meta with a display name and, for heads, the owning player.
package standin;

import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Every item gets SkullMeta here; in Bukkit only heads do.
 */
public class StandInMeta implements SkullMeta {
    private String displayName = "";
    private OfflinePlayer owner;

    public StandInMeta(StandInMeta from) {
        if (from != null) {
            displayName = from.displayName;
            owner = from.owner;
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public OfflinePlayer getOwningPlayer() {
        return owner;
    }

    @Override
    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }
}
