/*
 * Parses signed integers from the bytes of a ByteCursor, writes integers back into one, and turns
 * a cursor into a String. The readers scan with peek from getIndex up to putIndex and accept only
 * decimal digits. writeInt emits hexadecimal using hexPlaceValues, while writeLong emits decimal
 * using powersOfTen; both take characters from hexDigits, whose first ten entries double as
 * decimal digits. Each writer handles its type's minimum value separately because that magnitude
 * cannot be negated in range.
 */
package numeric.codec;

import text.TextEncodings;

public final class NumericIo {
    public static final byte[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Powers of sixteen from 16^7 down to 1, one per hex digit of a 32-bit value.
     */
    public static final int[] hexPlaceValues = { 0x10000000, 0x01000000, 0x00100000, 0x00010000, 0x00001000, 0x00000100, 0x00000010, 0x00000001};

    // Bytes at or below a space are skipped before the digits and end the number after them.
    public static int readInt(ByteCursor cursor) {
        int result = 0;

        int position = cursor.getIndex();
        // first stays true until a digit is seen, which lets leading blanks and a '-' through;
        // e.g. " -42x" skips the space, sets the sign, reads 4 and 2, stops at 'x' and returns
        // -42.
        boolean first = true;
        boolean sign = false;
        for (; position < cursor.putIndex(); position++) {
            int b = cursor.peek(position);
            if (b <= ' ') {
                if (!first) {
                    break;
                }
            } else if (b >= '0' && b <= '9') {
                first = false;
                result = result * 10 + (b - '0');
            } else if (b == '-' && first) {
                sign = true;
            } else {
                break;
            }
        }

        // No digit was found, which covers an empty range, only blanks, or a lone '-'.
        if (first) {
            throw new NumberFormatException(cursor.toString());
        }
        return sign ? -result : result;
    }

    // Writes the value as upper-case hexadecimal digits.
    public static void writeInt(ByteCursor cursor, int value) {
        if (value < 0) {
            cursor.put((byte) '-');
            // Negating MIN_VALUE overflows, so its magnitude 0x80000000 is written directly,
            // giving -80000000.
            if (value == Integer.MIN_VALUE) {
                cursor.put((byte) '8');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                cursor.put((byte) '0');
                return;
            }
            value = -value;
        }

        // Also covers zero, for which the loop below would write nothing.
        if (value < 0x10) {
            cursor.put(hexDigits[value]);
            return;
        }

        boolean first = true;
        // Places above the leading digit are skipped; after it, a place larger than the remainder
        // writes '0', e.g. 0x105 writes 1 at 0x100, 0 at 0x10 and 5 at 1.
        for (int i = 0; i < hexPlaceValues.length; i++) {
            if (value < hexPlaceValues[i]) {
                if (!first) {
                    cursor.put((byte) '0');
                }
                continue;
            }

            first = false;
            int digit = value / hexPlaceValues[i];
            cursor.put(hexDigits[digit]);
            value -= digit * hexPlaceValues[i];
        }
    }

    /**
     * Same scanning rules as readInt, accumulating into a long.
     */
    public static long readLong(ByteCursor cursor) {
        long result = 0L;

        int position = cursor.getIndex();
        boolean first = true;
        boolean sign = false;
        for (; position < cursor.putIndex(); position++) {
            int b = cursor.peek(position);
            if (b <= ' ') {
                if (!first) {
                    break;
                }
            } else if (b >= '0' && b <= '9') {
                first = false;
                result = result * 10 + (b - '0');
            } else if (b == '-' && first) {
                sign = true;
            } else {
                break;
            }
        }

        if (first) {
            throw new NumberFormatException(cursor.toString());
        }
        return sign ? -result : result;
    }

    /**
     * Powers of ten from 10^18 down to 1, one per decimal place of a positive long.
     */
    public static final long[] powersOfTen = {
            1000000000000000000L,
            100000000000000000L,
            10000000000000000L,
            1000000000000000L,
            100000000000000L,
            10000000000000L,
            1000000000000L,
            100000000000L,
            10000000000L,
            1000000000L,
            100000000L,
            10000000L,
            1000000L,
            100000L,
            10000L,
            1000L,
            100L,
            10L,
            1L,
    };

    // Writes the value as decimal digits.
    public static void writeLong(ByteCursor cursor, long value) {
        if (value < 0) {
            cursor.put((byte) '-');
            if (value == Long.MIN_VALUE) {
                // Leading digit written here, since the magnitude does not fit in a long.
                cursor.put((byte) '9');
                // The remaining eighteen digits, which the loop writes after the '9' to give
                // -9223372036854775808.
                value = 223372036854775808L;
            } else {
                value = -value;
            }
        }

        // Covers zero as well; entries 0 to 9 of hexDigits are the decimal digit characters.
        if (value < 10) {
            cursor.put(hexDigits[(int) value]);
            return;
        }

        boolean first = true;
        // Zero-filling works as in writeInt, e.g. 1005 writes 1 at 1000, zeros at 100 and 10, and
        // 5 at 1.
        for (int i = 0; i < powersOfTen.length; i++) {
            if (value < powersOfTen[i]) {
                if (!first) {
                    cursor.put((byte) '0');
                }
                continue;
            }

            first = false;
            long digit = value / powersOfTen[i];
            cursor.put(hexDigits[(int) digit]);
            value -= digit * powersOfTen[i];
        }
    }

    public static String readText(ByteCursor cursor) {
        // A string-backed cursor yields its text through toString; any other cursor is decoded
        // with the default charset from TextEncodings.
        if (cursor instanceof StringCursors.StringBackedCursor) {
            return cursor.toString();
        } else {
            return cursor.asString(TextEncodings.DEFAULT_CHARSET);
        }
    }
}
