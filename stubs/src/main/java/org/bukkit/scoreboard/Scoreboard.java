// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
    Team getTeam(String name);

    Team registerNewTeam(String name);

    Team getEntryTeam(String entry);

    Set<Team> getTeams();
}
