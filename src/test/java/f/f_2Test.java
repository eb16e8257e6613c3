package f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class f_2Test {
    private static d_2 segment(String text, int start) {
        d_2 s = new d_2();
        s.a = text.getBytes(StandardCharsets.UTF_8);
        s.b = start;
        s.c = s.a.length;
        return s;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A buffer "abc" + "defg" + "hijklm": the first segment starts at index 1 of its array.
     */
    private static a_2 buffer() {
        a_2 buffer = new a_2();
        buffer.b = segment("_abc", 1);
        buffer.b.f = segment("defg", 0);
        buffer.b.f.f = segment("hijklm", 0);
        buffer.c = 13;
        return buffer;
    }

    @Test
    public void readsTheFirstBytesOfASegmentChainAsOneByteString() {
        a_2 buffer = buffer();
        f_2 string = new f_2(buffer, 9);
        assertTrue(buffer.b.d && buffer.b.f.f.d);
        assertEquals(9, string.F());
        assertEquals('a', string.B(0));
        assertEquals('d', string.B(3));
        assertEquals('i', string.B(8));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> string.B(9));
        assertArrayEquals(bytes("abcdefghi"), string.K());
        assertEquals(new c_2(bytes("cdef")), string.G(2, 6));
        assertEquals("abcdefghi", string.C());
        assertEquals("616263646566676869", string.H());
        assertEquals("[size=9 hex=616263646566676869]", string.toString());

        c_2 flat = new c_2(bytes("abcdefghi"));
        assertEquals(flat, string);
        assertEquals(string, flat);
        assertEquals(flat.hashCode(), string.hashCode());
        assertNotEquals(string, new c_2(bytes("abcdefghX")));
        assertNotEquals(new c_2(bytes("abcdefghX")), string);

        assertTrue(string.E(2, bytes("_cdefg_"), 1, 5));
        assertFalse(string.E(2, bytes("_cdXfg_"), 1, 5));
        assertFalse(string.E(6, bytes("ghijk"), 0, 5));
    }

    @Test
    public void refusesMoreBytesThanTheBufferHolds() {
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new f_2(buffer(), 14));
    }
}
