package com.google.android.gms.games;

/**
 * Stand-in for the Play Games data holder of an answer.
 */
public class b_2<T> {
    private final T data;

    public b_2(T data) {
        this.data = data;
    }

    public T a() {
        return data;
    }
}
