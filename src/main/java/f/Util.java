/*
 * Static helpers that ByteString and SegmentedByteString use for bounds checks and byte-by-byte
 * comparison.
 */
package f;

/**
 * Range checks and comparisons over byte arrays.
 */
final class Util {
    private Util() {
    }

    /**
     * Throws when offset or byteCount falls outside an array of size bytes.
     */
    static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // offset | byteCount is negative whenever either value is. Comparing size - offset with
        // byteCount avoids the overflow that offset + byteCount could hit. Example: size 13,
        // offset 0, byteCount 14 throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Whether a from aOffset and b from bOffset hold the same byteCount bytes.
     */
    static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[aOffset + i] != b[bOffset + i]) return false;
        }
        return true;
    }
}
