package c.a.b.b.f;

/**
 * Stand-in for a Google Play services listener handed the result of a task that succeeded.
 */
public interface f_2<T> {
    void b(T result);
}
