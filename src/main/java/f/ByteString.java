/*
 * Wraps a byte array as an immutable value with byte reads, slicing, comparison, UTF-8 text and
 * hex views. Equality and hashing depend only on the byte contents. equals hands the comparison to
 * the other object's rangeEquals, so a flat string and a SegmentedByteString holding the same
 * bytes compare equal either way round. The hash is computed once and then kept in the hashCode
 * field.
 */
package f;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

/**
 * An immutable string of bytes held in one flat array. SegmentedByteString extends it to hold the
 * same bytes as a list of segment arrays.
 */
class ByteString {
    /**
     * The constructor stores the array as given, without copying it. SegmentedByteString passes
     * null here and overrides every method in this class that reads the field.
     */
    final byte[] data;

    /**
     * The cached hash code. 0 means it is not computed yet.
     */
    transient int hashCode;

    ByteString(byte[] data) {
        this.data = data;
    }

    public byte getByte(int pos) {
        return this.data[pos];
    }

    /**
     * The bytes read as UTF-8 text.
     */
    public String utf8() {
        return new String(this.data, StandardCharsets.UTF_8);
    }

    /**
     * Whether the bytes from offset equal those of other from otherOffset; false when either range
     * falls outside its array.
     */
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= this.data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(this.data, offset, other, otherOffset, byteCount);
    }

    public int size() {
        return this.data.length;
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > this.data.length || endIndex < beginIndex) {
            throw new IllegalArgumentException("begin " + beginIndex + ", end " + endIndex + ", size " + this.data.length);
        }
        return new ByteString(Arrays.copyOfRange(this.data, beginIndex, endIndex));
    }

    /**
     * The bytes as lower-case hex.
     */
    public String hex() {
        return HexFormat.of().formatHex(this.data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Sizes are compared first so that rangeEquals covers every byte. The call is made on o,
        // so when o is segmented it walks its own segments.
        return o instanceof ByteString && ((ByteString) o).size() == this.data.length && ((ByteString) o).rangeEquals(0, this.data, 0, this.data.length);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Arrays.hashCode starts at 1 and folds 31 * result + byte over the array.
            // SegmentedByteString computes the same sum, so equal contents hash alike across the
            // two classes.
            result = Arrays.hashCode(this.data);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return "[size=" + this.data.length + " hex=" + hex() + "]";
    }
}
