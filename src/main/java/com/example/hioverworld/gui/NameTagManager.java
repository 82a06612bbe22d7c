/*
 * Temporarily shows a status suffix after a player's name by adding them to a per-player team on
 * the main scoreboard, remembering the team they were in, and putting them back later. showTag and
 * removeTag are paired through the originalTeams map. cleanup undoes each pending tag for online
 * players and then forgets the rest.
 */
package com.example.hioverworld.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * 名牌临时覆盖管理器：记录原始队伍并在恢复时还原
 *
 * 流程：
 *   显示 → 创建临时队伍 → 记录玩家现有队伍(如果有) → 后缀改为"正在用户资料中" → 玩家加入临时队伍
 *   恢复 → 玩家从临时队伍移除 → 临时队伍为空时删除 → 原队伍后缀恢复 → 玩家重新加入原队伍
 */
public class NameTagManager {

    /**
     * Snapshot taken by showTag: the team the player was in at that moment, which is null when
     * there was none, and that team's suffix at the time.
     */
    private static class OriginalTeam {
        Team team;           // 原始队伍对象（可能为 null，表示无队伍）
        String originalSuffix; // 原始后缀
    }

    /**
     * Keyed by player UUID. An entry exists exactly while a tag is shown, so showTag's guard and
     * hasTag both rely on it.
     */
    private final Map<UUID, OriginalTeam> originalTeams = new HashMap<>();

    public void showTag(Player player) {
        // A repeated call while tagged is ignored, so the saved record is not overwritten with
        // data read after the player has joined the temporary team.
        if (originalTeams.containsKey(player.getUniqueId())) return;

        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        // Uses the first 8 characters of the UUID string, so the UUID "1a2b3c4d-…" gives the team
        // "hioverworld_tag_1a2b3c4d".
        String teamName = "hioverworld_tag_" + player.getUniqueId().toString().substring(0, 8);
        Team tempTeam = scoreboard.getTeam(teamName);
        if (tempTeam == null) {
            tempTeam = scoreboard.registerNewTeam(teamName);
        }

        // 检测玩家当前所在的队伍
        Team originalPlayerTeam = player.getScoreboard().getEntryTeam(player.getName());
        // An empty string stands in when there is no team, so the record never holds a null
        // suffix.
        String originalSuffix = (originalPlayerTeam != null) ? originalPlayerTeam.getSuffix() : "";

        OriginalTeam record = new OriginalTeam();
        record.team = originalPlayerTeam;
        record.originalSuffix = originalSuffix;

        // 设置临时后缀并加入
        tempTeam.setSuffix(" §7正在用户资料中");
        tempTeam.addEntry(player.getName());

        originalTeams.put(player.getUniqueId(), record);
    }

    public void removeTag(Player player) {
        // The record is removed first, so a second call returns early. The record is null when no
        // tag was shown.
        OriginalTeam record = originalTeams.remove(player.getUniqueId());
        if (record == null) return; // 未显示过，不处理

        String teamName = "hioverworld_tag_" + player.getUniqueId().toString().substring(0, 8);
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        Team tempTeam = scoreboard.getTeam(teamName);
        if (tempTeam != null) {
            tempTeam.removeEntry(player.getName());
            // Two UUIDs can share their first 8 characters and so share this team. The team is
            // only unregistered once nobody else is left in it.
            if (tempTeam.getEntries().isEmpty()) {
                tempTeam.unregister();
            }
        }

        // 恢复原始队伍
        if (record.team != null) {
            // 恢复原始后缀
            record.team.setSuffix(record.originalSuffix);
            // 玩家重新加入原队伍
            record.team.addEntry(player.getName());
        }
        // 原本无队伍 → 不做任何操作，玩家自然属于无队伍
    }

    public void cleanup() {
        // 遍历副本，removeTag 会修改映射
        for (Map.Entry<UUID, OriginalTeam> entry : new ArrayList<>(originalTeams.entrySet())) {
            Player player = Bukkit.getPlayer(entry.getKey());
            // Players who are offline are skipped. Their records are still discarded by the clear
            // below.
            if (player != null && player.isOnline()) {
                removeTag(player);
            }
        }
        originalTeams.clear();
    }

    public boolean hasTag(Player player) {
        return originalTeams.containsKey(player.getUniqueId());
    }
}
