package f;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

/**
 * An immutable string of bytes held in one flat array. f_2 extends it to hold the same bytes as a
 * list of segment arrays.
 */
class c_2 {
    final byte[] b;

    /**
     * The cached hash code. 0 means it is not computed yet.
     */
    transient int c;

    c_2(byte[] data) {
        this.b = data;
    }

    public byte B(int pos) {
        return this.b[pos];
    }

    /**
     * The bytes read as UTF-8 text.
     */
    public String C() {
        return new String(this.b, StandardCharsets.UTF_8);
    }

    /**
     * Whether the bytes from offset equal those of other from otherOffset; false when either range
     * falls outside its array.
     */
    public boolean E(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= this.b.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && g.a(this.b, offset, other, otherOffset, byteCount);
    }

    public int F() {
        return this.b.length;
    }

    public c_2 G(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > this.b.length || endIndex < beginIndex) {
            throw new IllegalArgumentException("begin " + beginIndex + ", end " + endIndex + ", size " + this.b.length);
        }
        return new c_2(Arrays.copyOfRange(this.b, beginIndex, endIndex));
    }

    /**
     * The bytes as lower-case hex.
     */
    public String H() {
        return HexFormat.of().formatHex(this.b);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof c_2 && ((c_2) o).F() == this.b.length && ((c_2) o).E(0, this.b, 0, this.b.length);
    }

    @Override
    public int hashCode() {
        int result = this.c;
        if (result == 0) {
            result = Arrays.hashCode(this.b);
            this.c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        return "[size=" + this.b.length + " hex=" + H() + "]";
    }
}
