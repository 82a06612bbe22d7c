// Stand-in: the server's one main scoreboard and its teams.
package standin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Serves as both the manager and its single main scoreboard, keeping teams by name in registration
 * order.
 */
public class StandInScoreboard implements ScoreboardManager, Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();

    @Override
    public Scoreboard getMainScoreboard() {
        return this;
    }

    @Override
    public Team getTeam(String name) {
        return teams.get(name);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new StandInTeam(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.getEntries().contains(entry)) {
                return team;
            }
        }
        return null;
    }

    @Override
    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    private class StandInTeam implements Team {
        private final String name;
        private final Set<String> entries = new LinkedHashSet<>();
        private String suffix = "";

        StandInTeam(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSuffix() {
            return suffix;
        }

        @Override
        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        // An entry is in one team at a time: joining takes it out of the previous one.
        @Override
        public void addEntry(String entry) {
            Team previous = getEntryTeam(entry);
            if (previous != null) {
                previous.removeEntry(entry);
            }
            entries.add(entry);
        }

        @Override
        public boolean removeEntry(String entry) {
            return entries.remove(entry);
        }

        @Override
        public Set<String> getEntries() {
            return new LinkedHashSet<>(entries);
        }

        @Override
        public void unregister() {
            teams.remove(name);
        }
    }
}
