/*
 * Builds a three-segment buffer by hand and turns its first bytes into a SegmentedByteString.
 * Every read, slice, comparison, text view and hash is checked against a flat ByteString of the
 * same bytes, along with the bound checks on both the string and the constructor.
 */
package f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SegmentedByteStringTest {
    /**
     * limit is the array's length, so the readable bytes run from start to the end of text.
     */
    private static Segment segment(String text, int start) {
        Segment s = new Segment();
        s.data = text.getBytes(StandardCharsets.UTF_8);
        s.pos = start;
        s.limit = s.data.length;
        return s;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A buffer "abc" + "defg" + "hijklm": the first segment starts at index 1 of its array.
     */
    private static Buffer buffer() {
        Buffer buffer = new Buffer();
        buffer.head = segment("_abc", 1);
        buffer.head.next = segment("defg", 0);
        buffer.head.next.next = segment("hijklm", 0);
        buffer.size = 13;
        return buffer;
    }

    @Test
    public void readsTheFirstBytesOfASegmentChainAsOneByteString() {
        Buffer buffer = buffer();
        // Nine bytes take all of the first two segments and 2 of the third's 6, giving ends {3, 7,
        // 9} and start indices {1, 0, 0}. So getByte(0) reads index 1 of the first array.
        SegmentedByteString string = new SegmentedByteString(buffer, 9);
        assertTrue(buffer.head.shared && buffer.head.next.next.shared);
        assertEquals(9, string.size());
        assertEquals('a', string.getByte(0));
        assertEquals('d', string.getByte(3));
        assertEquals('i', string.getByte(8));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> string.getByte(9));
        assertArrayEquals(bytes("abcdefghi"), string.toByteArray());
        assertEquals(new ByteString(bytes("cdef")), string.substring(2, 6));
        assertEquals("abcdefghi", string.utf8());
        assertEquals("616263646566676869", string.hex());
        assertEquals("[size=9 hex=616263646566676869]", string.toString());

        ByteString flat = new ByteString(bytes("abcdefghi"));
        assertEquals(flat, string);
        assertEquals(string, flat);
        assertEquals(flat.hashCode(), string.hashCode());
        assertNotEquals(string, new ByteString(bytes("abcdefghX")));
        assertNotEquals(new ByteString(bytes("abcdefghX")), string);

        assertTrue(string.rangeEquals(2, bytes("_cdefg_"), 1, 5));
        assertFalse(string.rangeEquals(2, bytes("_cdXfg_"), 1, 5));
        // This fails on the range check alone: 6 + 5 passes the size of 9, even though the bytes
        // that exist would match.
        assertFalse(string.rangeEquals(6, bytes("ghijk"), 0, 5));
    }

    @Test
    public void refusesMoreBytesThanTheBufferHolds() {
        // 14 is one more than the buffer's size of 13.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer(), 14));
    }
}
