package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards client. Each leaderboard keeps each player's best
 * score, the stand-in server's, the same for every client in the process.
 */
public class i {
    private static final Map<GoogleSignInAccount, Map<String, Long>> SCORES = new HashMap<>();

    private final GoogleSignInAccount player;

    i(GoogleSignInAccount player) {
        this.player = player;
    }

    private long score(String id) {
        return SCORES.getOrDefault(player, Map.of()).getOrDefault(id, 0L);
    }

    public void b(String id, long score) {
        SCORES.computeIfAbsent(player, k -> new HashMap<>()).merge(id, score, Math::max);
    }

    /**
     * The player's score on the leaderboard id, 0 before any; span and collection are not told
     * apart.
     */
    public c.a.b.b.f.i<b_2<com.google.android.gms.games.o.a_2>> a(String id, int span, int collection) {
        return new c.a.b.b.f.i<>(new b_2<>(new com.google.android.gms.games.o.a_2(score(id))), null);
    }

    /**
     * The Intent of the leaderboard screen.
     */
    public c.a.b.b.f.i<Intent> e(String id) {
        Intent screen = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
        return new c.a.b.b.f.i<>(screen, null);
    }
}
