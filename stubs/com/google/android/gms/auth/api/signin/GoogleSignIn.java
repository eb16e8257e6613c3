package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in entry. The sign-in screen answers with an Intent whose extra
 * ACCOUNT holds the id of the account chosen; an answer without it is a failed sign-in. The
 * signed-in account is the stand-in server's, the same for every client in the process.
 */
public final class GoogleSignIn {
    public static final String ACCOUNT = "account";

    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Activity and options are ignored; the real client is configured by the options' scopes.
        return new GoogleSignInClient();
    }

    /**
     * Reads the sign-in screen's answer.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent answer) {
        String id = answer == null ? null : answer.getStringExtra(ACCOUNT);
        if (id == null) {
            return new Task<>(null, new ApiException(12501, "Sign-in was canceled"));
        }
        signedIn = new GoogleSignInAccount(id);
        return new Task<>(signedIn, null);
    }
}
