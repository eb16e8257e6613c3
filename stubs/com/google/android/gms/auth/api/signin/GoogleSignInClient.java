package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client.
 */
public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /**
     * The Intent of the sign-in screen.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    /**
     * Silent sign-in: the account already signed in, or a failure when there is none.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null) {
            return new Task<>(null, new ApiException(4, "Sign-in required"));
        }
        return new Task<>(GoogleSignIn.signedIn, null);
    }

    /**
     * Sign-out: forgets the account.
     */
    public Task<Void> signOut() {
        // Clears at once; the real sign-out completes asynchronously.
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }
}
