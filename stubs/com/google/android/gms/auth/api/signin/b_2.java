package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.a.b.b.f.i;

/**
 * Stand-in for the Google sign-in client.
 */
public class b_2 {
    b_2() {
    }

    /**
     * The Intent of the sign-in screen.
     */
    public Intent v() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    /**
     * Silent sign-in: the account already signed in, or a failure when there is none.
     */
    public i<GoogleSignInAccount> y() {
        if (a_2.signedIn == null) {
            return new i<>(null, new com.google.android.gms.common.api.b_2(4, "Sign-in required"));
        }
        return new i<>(a_2.signedIn, null);
    }

    /**
     * Sign-out: forgets the account.
     */
    public i<Void> x() {
        a_2.signedIn = null;
        return new i<>(null, null);
    }
}
