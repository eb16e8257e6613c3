/*
 * A mutable link in a Buffer's chain; SegmentedByteString reads its array, pos and limit and sets
 * shared.
 */
package f;

/**
 * One segment of a buffer: the bytes data[pos] to data[limit - 1], then the next segment.
 */
final class Segment {
    byte[] data;

    int pos;

    int limit;

    /**
     * Whether another object, such as a SegmentedByteString, shares the array data.
     */
    boolean shared;

    Segment next;
}
