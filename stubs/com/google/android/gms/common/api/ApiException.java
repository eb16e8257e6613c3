package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services API exception: a status code and a message.
 */
public class ApiException extends Exception {
    private final int status;

    /**
     * Takes a code and message; the real constructor takes a Status.
     */
    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatusCode() {
        return status;
    }
}
