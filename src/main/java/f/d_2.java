package f;

/**
 * One segment of a buffer: the bytes a[b] to a[c - 1], then the next segment f.
 */
final class d_2 {
    byte[] a;

    int b;

    int c;

    /**
     * Whether another object, such as an f_2, shares the array a.
     */
    boolean d;

    d_2 f;
}
