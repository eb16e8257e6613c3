package com.google.android.gms.tasks;

/**
 * Stand-in for a Google Play services listener handed the result of a task that succeeded.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
