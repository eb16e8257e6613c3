package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services API exception: a status code and a message.
 */
public class b_2 extends Exception {
    private final int status;

    public b_2(int status, String message) {
        super(message);
        this.status = status;
    }

    public int a() {
        return status;
    }
}
