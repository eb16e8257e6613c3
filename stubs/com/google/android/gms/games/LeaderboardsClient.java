package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards client. Each leaderboard keeps each player's best
 * score, the stand-in server's, the same for every client in the process.
 */
public class LeaderboardsClient {
    private static final Map<GoogleSignInAccount, Map<String, Long>> SCORES = new HashMap<>();

    private final GoogleSignInAccount player;

    LeaderboardsClient(GoogleSignInAccount player) {
        this.player = player;
    }

    private long score(String id) {
        return SCORES.getOrDefault(player, Map.of()).getOrDefault(id, 0L);
    }

    public void submitScore(String id, long score) {
        // Always keeps the higher score, whereas a real leaderboard sorted ascending keeps the
        // lower.
        SCORES.computeIfAbsent(player, k -> new HashMap<>()).merge(id, score, Math::max);
    }

    /**
     * The player's score on the leaderboard id, 0 before any; span and collection are not told
     * apart.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String id, int span, int collection) {
        // Gives 0 with no score; the real client gives no score then.
        return new Task<>(new AnnotatedData<>(new LeaderboardScore(score(id))), null);
    }

    /**
     * The Intent of the leaderboard screen.
     */
    public Task<Intent> getLeaderboardIntent(String id) {
        Intent screen = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
        return new Task<>(screen, null);
    }
}
