// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
}
