/*
 * Tests how NumericIo reads and writes numbers as text over byte cursors, and how
 * AbstractTypedValue creates and matches cursors by kind and capacity. Reads start at index 0 and
 * consume nothing, so one cursor can be read several ways in a row. writeInt writes upper-case
 * hex, while writeLong and both reads use decimal. Kinds 0, 1 and 2 stand for PlainValue,
 * PairedValue and TaggedValue.
 */
package numeric.codec;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NumericCodecTest {
    /**
     * Builds a PlainValue holding exactly the UTF-8 bytes of text, filled to capacity.
     */
    private static ByteCursor cursor(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        PlainValue cursor = new PlainValue(bytes.length);
        for (byte b : bytes) {
            cursor.put(b);
        }
        return cursor;
    }

    private static String writtenInt(int value) {
        // 16 bytes are enough for any int in hex together with its sign.
        PlainValue cursor = new PlainValue(16);
        NumericIo.writeInt(cursor, value);
        return NumericIo.readText(cursor);
    }

    private static String writtenLong(long value) {
        // 24 bytes are enough for the 20 characters of Long.MIN_VALUE.
        PairedValue cursor = new PairedValue(24);
        NumericIo.writeLong(cursor, value);
        return NumericIo.readText(cursor);
    }

    @Test
    public void numbersRoundTrip() {
        PlainValue cursor = new PlainValue(32);
        NumericIo.writeLong(cursor, -1002003L);
        assertEquals("-1002003", NumericIo.readText(cursor));
        assertEquals(-1002003L, NumericIo.readLong(cursor));
        assertEquals(-1002003, NumericIo.readInt(cursor));
        // 0x1A0 comes back as 1A0, not 416, because writeInt writes hex.
        assertEquals("1A0", writtenInt(0x1A0));
    }

    @Test
    public void readStopsAtABlankOrAnotherByte() {
        // Leading spaces and tabs are skipped, and the first blank after the digits ends the
        // number, so the 7 is ignored.
        assertEquals(-42, NumericIo.readInt(cursor(" \t-42 7")));
        // Any other non-digit byte also ends the number, here the x.
        assertEquals(12, NumericIo.readInt(cursor("12x3")));
        // The most negative value parses without overflowing.
        assertEquals(Integer.MIN_VALUE, NumericIo.readInt(cursor("-2147483648")));
        assertEquals(7L, NumericIo.readLong(cursor("  7-")));
        assertEquals(Long.MIN_VALUE, NumericIo.readLong(cursor("-9223372036854775808")));
        // With no digits at all (empty, blank, a lone sign, or a letter first), both reads throw
        // NumberFormatException whose message is the whole text.
        for (String text : new String[]{"", "  ", "-", "x1"}) {
            assertEquals(text, assertThrows(NumberFormatException.class, () -> NumericIo.readInt(cursor(text))).getMessage());
            assertEquals(text, assertThrows(NumberFormatException.class, () -> NumericIo.readLong(cursor(text))).getMessage());
        }
    }

    @Test
    public void writeIntInHexAndWriteLongInDecimal() {
        assertEquals("0", writtenInt(0));
        // A negative int is written as a minus sign followed by its magnitude in hex, even for
        // Integer.MIN_VALUE.
        assertEquals("-FF", writtenInt(-255));
        assertEquals("-80000000", writtenInt(Integer.MIN_VALUE));
        assertEquals("0", writtenLong(0));
        assertEquals("100200300", writtenLong(100200300L));
        assertEquals("-9223372036854775808", writtenLong(Long.MIN_VALUE));
    }

    @Test
    public void readTextOfAStringBackedCursorIsItsString() {
        String text = "caf\u00e9 12";
        StringCursors.StringBackedCursor cursor = new StringCursors.StringBackedCursor(text);
        // readText returns the cursor's own String, the very same object.
        assertSame(text, NumericIo.readText(cursor));
        assertEquals(12, NumericIo.readInt(new StringCursors.StringBackedCursor(" 12 ")));
        // A PlainValue holding the same UTF-8 bytes decodes to an equal String, é included.
        assertEquals(text, NumericIo.readText(cursor(text)));
    }

    @Test
    public void typedValuesOfTheConfiguredKindAndSize() {
        // The arguments give, in order, the primary kind and capacity, the secondary kind and
        // capacity, and the kind createValueAt makes: here plain of 8, paired of 4, and tagged.
        AbstractTypedValue typed = new AbstractTypedValue(0, 8, 1, 4, 2) {};
        ByteCursor primary = typed.createValue();
        // The class must be exactly PlainValue, not a subclass of it.
        assertEquals(PlainValue.class, primary.getClass());
        assertEquals(8, primary.capacity());
        assertTrue(typed.matchesPrimary(primary));
        ByteCursor secondary = typed.createSecondaryValue();
        assertTrue(secondary instanceof PairedValue);
        assertEquals(4, secondary.capacity());
        assertTrue(typed.matchesSecondary(secondary));
        ByteCursor indexed = typed.createValueAt(3);
        assertTrue(indexed instanceof TaggedValue);
        // createValueAt uses its argument as the capacity.
        assertEquals(3, indexed.capacity());
    }

    @Test
    public void matchesRefusesTheWrongSizeOrKind() {
        AbstractTypedValue typed = new AbstractTypedValue(0, 8, 2, 4, 0) {};
        assertFalse(typed.matchesPrimary(new PlainValue(7)));
        // TaggedValue extends PlainValue yet fails the plain match, so matching checks the exact
        // class as well as the capacity.
        assertFalse(typed.matchesPrimary(new TaggedValue(8)));
        assertFalse(typed.matchesPrimary(new PairedValue(8)));
        assertTrue(typed.matchesSecondary(new TaggedValue(4)));
        assertFalse(typed.matchesSecondary(new PlainValue(4)));
        assertFalse(typed.matchesSecondary(new TaggedValue(5)));

        // Kinds 3, -1 and 7 lie outside 0 to 2, so nothing matches and every create call throws
        // IllegalStateException.
        AbstractTypedValue unknown = new AbstractTypedValue(3, 8, -1, 4, 7) {};
        assertFalse(unknown.matchesPrimary(new PlainValue(8)));
        assertFalse(unknown.matchesSecondary(new PlainValue(4)));
        assertThrows(IllegalStateException.class, unknown::createValue);
        assertThrows(IllegalStateException.class, unknown::createSecondaryValue);
        assertThrows(IllegalStateException.class, () -> unknown.createValueAt(1));
    }
}
