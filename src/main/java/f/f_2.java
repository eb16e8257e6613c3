package f;

import java.util.Arrays;

/**
 * Holds the bytes as a list of segment arrays instead of one copy. h packs two tables of
 * g_2.length entries each: first the running end offset of each segment, then the start index
 * inside that segment's array.
 */
final class f_2 extends c_2 {
    final transient byte[][] g_2;

    final transient int[] h;

    f_2(a_2 buffer, int byteCount) {
        super(null);
        g.b(buffer.c, 0L, byteCount);
        d_2 s = buffer.b;
        int segmentCount = 0;
        int i = 0;
        // The first pass only counts how many segments cover byteCount. An empty segment would
        // break the offset table, so it is rejected.
        while (i < byteCount) {
            if (s.c != s.b) {
                i += s.c - s.b;
                segmentCount++;
                s = s.f;
            } else {
                throw new AssertionError("s.limit == s.pos");
            }

        }
        this.g_2 = new byte[segmentCount][];
        this.h = new int[segmentCount * 2];
        s = buffer.b;
        i = 0;
        int segmentIndex = 0;
        while (i < byteCount) {
            this.g_2[segmentIndex] = s.a;
            i += s.c - s.b;
            // The last segment may hold more than byteCount bytes. Clamping keeps the final
            // running end equal to the requested length.
            if (i > byteCount) i = byteCount;
            this.h[segmentIndex] = i;
            this.h[this.g_2.length + segmentIndex] = s.b;
            s.d = true;
            segmentIndex++;
            s = s.f;
        }
    }

    /**
     * Returns the segment that holds pos. Searching for pos + 1 finds the first end offset above
     * pos. A miss returns -(insertion point) - 1, and ^ -1 turns that back into the insertion
     * point. With ends {3, 7, 10}, pos 3 searches for 4, misses with -2, and yields segment 1.
     */
    private int J(int pos) {
        int index = Arrays.binarySearch(this.h, 0, this.g_2.length, pos + 1);
        return index >= 0 ? index : index ^ -1;
    }

    /**
     * Flattens into one contiguous copy, so C, G, H and toString each pay for a full copy on every
     * call.
     */
    private c_2 L() {
        return new c_2(K());
    }

    @Override
    public byte B(int pos) {
        g.b(this.h[this.g_2.length - 1], pos, 1L);
        int segment = J(pos);
        // Example: with ends {3, 7, 10} and start index 2 in segment 1, pos 5 reads g_2[1][5 - 3 +
        // 2].
        int segmentBytesOffset = (segment == 0) ? 0 : this.h[segment - 1];
        int shift = this.h[this.g_2.length + segment];
        return this.g_2[segment][pos - segmentBytesOffset + shift];
    }

    @Override
    public String C() {
        return L().C();
    }

    @Override
    public boolean E(int offset, byte[] other, int otherOffset, int byteCount) {
        // Written as subtractions so that offset + byteCount cannot overflow.
        if (offset < 0 || offset > F() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int s = J(offset);
        while (byteCount > 0) {
            int s_bytesOffset = (s == 0) ? 0 : this.h[s - 1];
            int shift = this.h[this.g_2.length + s];
            // This reduces to h[s] - offset, the bytes left in this segment from offset onward.
            int segmentValidBytes = (s_bytesOffset + this.h[s] - s_bytesOffset) - offset;
            int copyingBytes = Math.min(byteCount, segmentValidBytes);
            if (!g.a(this.g_2[s], offset - s_bytesOffset + shift, other, otherOffset, copyingBytes))
                return false;
            offset += copyingBytes;
            otherOffset += copyingBytes;
            byteCount -= copyingBytes;
            s += 1;
        }
        return true;
    }

    @Override
    public int F() {
        return this.h[this.g_2.length - 1];
    }

    @Override
    public c_2 G(int startBytePos, int endBytePos) {
        return L().G(startBytePos, endBytePos);
    }

    @Override
    public String H() {
        return L().H();
    }

    public boolean I(int offset, c_2 other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > F() - byteCount) {
            return false;
        }

        int s = J(offset);
        while (byteCount > 0) {
            int s_bytesOffset = (s == 0) ? 0 : this.h[s - 1];
            int shift = this.h[this.g_2.length + s];
            int segmentValidBytes = (s_bytesOffset + this.h[s] - s_bytesOffset) - offset;
            int copyingBytes = Math.min(byteCount, segmentValidBytes);
            // Same walk as E, but each segment's comparison is handed to the other string with the
            // arrays swapped.
            if (!other.E(otherOffset, this.g_2[s], offset - s_bytesOffset + shift, copyingBytes))
                return false;
            offset += copyingBytes;
            otherOffset += copyingBytes;
            byteCount -= copyingBytes;
            s += 1;
        }
        return true;
    }

    public byte[] K() {
        byte[] result = new byte[this.h[this.g_2.length - 1]];
        int resultPos = 0;
        int segmentsLen = this.g_2.length;

        for (int s = 0; s < segmentsLen; ++s) {
            int pos = this.h[segmentsLen + s];
            int limit = this.h[s];
            // resultPos is the previous segment's end, so limit - resultPos is this segment's
            // length.
            System.arraycopy(this.g_2[s], pos, result, resultPos, limit - resultPos);
            resultPos = limit;
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return (o instanceof c_2 &&
                ((c_2) o).F() == F() && I(0, (c_2) o, 0, F()));
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not computed yet, so a hash that really is 0 is recomputed
        // on every call.
        int result = this.c;
        if (result != 0) return result;

        // Walks the logical bytes in order, so the result does not depend on where the segment
        // boundaries fall.
        result = 1;
        int segmentsLen = this.g_2.length;
        int pos = 0;

        for (int s = 0; s < segmentsLen; ++s) {
            byte[] segment = this.g_2[s];
            int segmentPos = this.h[segmentsLen + s];
            int segmentLimit = this.h[s];
            int limit = segmentPos + (segmentLimit - pos);
            for (int i = segmentPos; i < limit; ++i) {
                result = 31 * result + segment[i];
            }
            pos = segmentLimit;
        }
        this.c = result;
        return result;
    }

    @Override
    public String toString() {
        return L().toString();
    }
}
