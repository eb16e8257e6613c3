package c.a.b.b.f;

/**
 * Stand-in for a Google Play services listener told when a task completes.
 */
public interface d_2<T> {
    void a(i<T> task);
}
