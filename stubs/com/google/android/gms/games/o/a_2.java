package com.google.android.gms.games.o;

/**
 * Stand-in for a player's score on a Play Games leaderboard.
 */
public class a_2 {
    private final long rawScore;

    public a_2(long rawScore) {
        this.rawScore = rawScore;
    }

    public long B0() {
        return rawScore;
    }
}
