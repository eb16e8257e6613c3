package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import c.a.b.b.f.i;

/**
 * Stand-in for the Google sign-in entry. The sign-in screen answers with an Intent whose extra
 * ACCOUNT holds the id of the account chosen; an answer without it is a failed sign-in. The
 * signed-in account is the stand-in server's, the same for every client in the process.
 */
public final class a_2 {
    public static final String ACCOUNT = "account";

    static GoogleSignInAccount signedIn;

    private a_2() {
    }

    public static b_2 a(Activity activity, GoogleSignInOptions options) {
        return new b_2();
    }

    /**
     * Reads the sign-in screen's answer.
     */
    public static i<GoogleSignInAccount> c(Intent answer) {
        String id = answer == null ? null : answer.getStringExtra(ACCOUNT);
        if (id == null) {
            return new i<>(null, new com.google.android.gms.common.api.b_2(12501, "Sign-in was canceled"));
        }
        signedIn = new GoogleSignInAccount(id);
        return new i<>(signedIn, null);
    }
}
