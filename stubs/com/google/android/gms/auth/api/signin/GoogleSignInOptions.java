package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the Google sign-in options; q_2 asks for a games sign-in.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions q_2 = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
