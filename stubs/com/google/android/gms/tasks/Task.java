package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for a Google Play services task. It is complete when made, so each listener runs at
 * once.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // Returns null on failure, where the real getResult throws RuntimeExecutionException.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * The result, or the exception thrown when it is an X.
     */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // Runs now on the calling thread; real listeners run on the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (isSuccessful()) listener.onSuccess(result);
        return this;
    }
}
