package com.google.android.gms.auth.api.signin;

import java.util.Objects;

/**
 * Stand-in for a signed-in Google account, known by its id. Two accounts with the same id are the
 * same player.
 */
public class GoogleSignInAccount {
    /**
     * Only an id is kept, unlike the real account.
     */
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GoogleSignInAccount && Objects.equals(((GoogleSignInAccount) o).id, id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
