package com.google.android.gms.games;

/**
 * Stand-in for the Play Games status codes: the name of a code.
 */
public final class GamesClientStatusCodes {
    private GamesClientStatusCodes() {
    }

    public static String getStatusCodeString(int status) {
        // Only code 4 is named; the real method names every known code.
        return status == 4 ? "SIGN_IN_REQUIRED" : "STATUS_" + status;
    }
}
