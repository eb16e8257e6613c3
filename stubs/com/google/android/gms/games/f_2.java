package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for the Play Games entry: hands out the clients of a signed-in player.
 */
public final class f_2 {
    private f_2() {
    }

    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2(account);
    }

    public static i b(Activity activity, GoogleSignInAccount account) {
        return new i(account);
    }
}
