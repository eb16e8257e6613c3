package f;

/**
 * A buffer of bytes kept as a chain of segments.
 */
final class Buffer {
    /**
     * The first segment.
     */
    Segment head;

    /**
     * How many bytes the buffer holds.
     */
    long size;
}
