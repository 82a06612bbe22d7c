// Stand-in: Bukkit API, only the members this plugin calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
    String getName();

    String getSuffix();

    void setSuffix(String suffix);

    void addEntry(String entry);

    boolean removeEntry(String entry);

    Set<String> getEntries();

    void unregister();
}
