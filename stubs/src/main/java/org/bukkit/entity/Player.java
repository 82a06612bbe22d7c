// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer {
    Scoreboard getScoreboard();

    InetSocketAddress getAddress();
}
