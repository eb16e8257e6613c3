package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the Play Games achievements client. What each player has unlocked is the stand-in
 * server's, the same for every client in the process.
 */
public class AchievementsClient {
    private static final Map<GoogleSignInAccount, Set<String>> UNLOCKED = new HashMap<>();

    private final GoogleSignInAccount player;

    AchievementsClient(GoogleSignInAccount player) {
        this.player = player;
    }

    public void unlock(String id) {
        // Records any id at once, unchecked; the real client sends unlocks to the Play Games
        // server.
        UNLOCKED.computeIfAbsent(player, k -> new TreeSet<>()).add(id);
    }

    /**
     * The Intent of the achievements screen; its extra "unlocked" lists the player's achievements.
     */
    public Task<Intent> getAchievementsIntent() {
        Intent screen = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(UNLOCKED.getOrDefault(player, Set.of())));
        return new Task<>(screen, null);
    }
}
