package f;

/**
 * A buffer of bytes kept as a chain of segments.
 */
final class a_2 {
    /**
     * The first segment.
     */
    d_2 b;

    /**
     * How many bytes the buffer holds.
     */
    long c;
}
