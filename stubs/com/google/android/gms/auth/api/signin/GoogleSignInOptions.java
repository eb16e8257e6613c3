package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the Google sign-in options; DEFAULT_GAMES_SIGN_IN asks for a games sign-in.
 */
public class GoogleSignInOptions {
    /**
     * Holds no scopes, unlike the real games options.
     */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
