/*
 * Builds a byte string over the first byteCount bytes of a Buffer by keeping references to the
 * segments' arrays rather than copying them, and marks those segments shared. To read a logical
 * position, a binary search over the running end offsets in directory finds the segment, then that
 * segment's start index is added. getByte, rangeEquals, equals and hashCode work segment by
 * segment. utf8, hex, substring and toString first flatten the bytes through toByteArray.
 */
package f;

import java.util.Arrays;

/**
 * Holds the bytes as a list of segment arrays instead of one copy. directory packs two tables of
 * segments.length entries each: first each segment's running end offset, then the start index
 * inside that segment's array.
 */
final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;

    final transient int[] directory;

    /**
     * Requires byteCount to be no larger than buffer.size; otherwise checkOffsetAndCount throws
     * ArrayIndexOutOfBoundsException. Two passes walk the same chain from buffer.head: the first
     * sizes the arrays and the second fills them.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        Segment s = buffer.head;
        int segmentCount = 0;
        int i = 0;
        // The first pass only counts how many segments cover byteCount. An empty segment would
        // break the offset table, so it is rejected.
        while (i < byteCount) {
            if (s.limit != s.pos) {
                i += s.limit - s.pos;
                segmentCount++;
                s = s.next;
            } else {
                throw new AssertionError("s.limit == s.pos");
            }

        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        s = buffer.head;
        i = 0;
        int segmentIndex = 0;
        while (i < byteCount) {
            // The array is referenced, not copied, so later writes to it show through this string.
            this.segments[segmentIndex] = s.data;
            i += s.limit - s.pos;
            // The last segment may hold more than byteCount bytes. Clamping keeps the final
            // running end equal to the requested length.
            if (i > byteCount) i = byteCount;
            // Example: segments of 3, 4 and 6 readable bytes with byteCount 9 give running ends
            // {3, 7, 9}, because the third end of 13 is clamped.
            this.directory[segmentIndex] = i;
            // The second half of directory gets the segment's pos, the index in its array where
            // its first readable byte sits.
            this.directory[this.segments.length + segmentIndex] = s.pos;
            s.shared = true;
            segmentIndex++;
            s = s.next;
        }
    }

    /**
     * Returns the segment that holds pos. Searching for pos + 1 finds the first end offset above
     * pos. A miss returns -(insertion point) - 1, and ^ -1 turns that back into the insertion
     * point. With ends {3, 7, 10}, pos 3 searches for 4, misses with -2, and yields segment 1.
     */
    private int segment(int pos) {
        int index = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return index >= 0 ? index : index ^ -1;
    }

    /**
     * Flattens into one contiguous copy, so utf8, substring, hex and toString each copy on every
     * call.
     */
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public byte getByte(int pos) {
        // The bound is size(), so pos must lie between 0 and size - 1.
        Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segment = segment(pos);
        // Example: with ends {3, 7, 10} and start index 2 in segment 1, pos 5 reads
        // segments[1][5 - 3 + 2].
        int segmentBytesOffset = (segment == 0) ? 0 : this.directory[segment - 1];
        int shift = this.directory[this.segments.length + segment];
        return this.segments[segment][pos - segmentBytesOffset + shift];
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Written as subtractions so that offset + byteCount cannot overflow.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int s = segment(offset);
        while (byteCount > 0) {
            int s_bytesOffset = (s == 0) ? 0 : this.directory[s - 1];
            int shift = this.directory[this.segments.length + s];
            // This reduces to directory[s] - offset, the bytes left in this segment from offset
            // onward.
            int segmentValidBytes = (s_bytesOffset + this.directory[s] - s_bytesOffset) - offset;
            // Example: with ends {3, 7, 10}, offset 2 and byteCount 5 compare 1 byte from segment
            // 0, then 4 bytes from segment 1. After the first piece, offset equals the next
            // segment's start, so the in-segment index there becomes just its shift.
            int copyingBytes = Math.min(byteCount, segmentValidBytes);
            if (!Util.arrayRangeEquals(this.segments[s], offset - s_bytesOffset + shift, other, otherOffset, copyingBytes))
                return false;
            offset += copyingBytes;
            otherOffset += copyingBytes;
            byteCount -= copyingBytes;
            s += 1;
        }
        return true;
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int startBytePos, int endBytePos) {
        return toByteString().substring(startBytePos, endBytePos);
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Only this string's range is checked here. Each piece goes to other.rangeEquals, whose
        // own check returns false when otherOffset runs past other.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }

        int s = segment(offset);
        while (byteCount > 0) {
            int s_bytesOffset = (s == 0) ? 0 : this.directory[s - 1];
            int shift = this.directory[this.segments.length + s];
            int segmentValidBytes = (s_bytesOffset + this.directory[s] - s_bytesOffset) - offset;
            int copyingBytes = Math.min(byteCount, segmentValidBytes);
            // Same walk as the byte[] rangeEquals, but each segment's comparison is handed to the
            // other string with the arrays swapped.
            if (!other.rangeEquals(otherOffset, this.segments[s], offset - s_bytesOffset + shift, copyingBytes))
                return false;
            offset += copyingBytes;
            otherOffset += copyingBytes;
            byteCount -= copyingBytes;
            s += 1;
        }
        return true;
    }

    public byte[] toByteArray() {
        // The result's length is the last running end, which equals size().
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int resultPos = 0;
        int segmentsLen = this.segments.length;

        for (int s = 0; s < segmentsLen; ++s) {
            int pos = this.directory[segmentsLen + s];
            int limit = this.directory[s];
            // resultPos is the previous segment's end, so limit - resultPos is this segment's
            // length.
            System.arraycopy(this.segments[s], pos, result, resultPos, limit - resultPos);
            resultPos = limit;
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Matching sizes let a range of size() bytes from 0 cover everything. The ByteString
        // overload walks this string's segments and delegates each piece to o.
        return (o instanceof ByteString &&
                ((ByteString) o).size() == size() && rangeEquals(0, (ByteString) o, 0, size()));
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not computed yet, so a hash that really is 0 is recomputed
        // on every call.
        int result = this.hashCode;
        if (result != 0) return result;

        // Walks the logical bytes in order, so the result does not depend on where the segment
        // boundaries fall.
        result = 1;
        int segmentsLen = this.segments.length;
        int pos = 0;

        for (int s = 0; s < segmentsLen; ++s) {
            byte[] segment = this.segments[s];
            int segmentPos = this.directory[segmentsLen + s];
            int segmentLimit = this.directory[s];
            // limit is the start index plus this segment's length. With ends {3, 7} and start
            // index 1 in segment 0, segment 0 hashes indices 1 to 3 of its array.
            int limit = segmentPos + (segmentLimit - pos);
            for (int i = segmentPos; i < limit; ++i) {
                result = 31 * result + segment[i];
            }
            pos = segmentLimit;
        }
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }
}
