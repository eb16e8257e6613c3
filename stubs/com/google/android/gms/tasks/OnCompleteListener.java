package com.google.android.gms.tasks;

/**
 * Stand-in for a Google Play services listener told when a task completes.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
