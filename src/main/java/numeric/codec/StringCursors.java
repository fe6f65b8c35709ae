/*
 * Holds a cursor over a String's bytes. The bytes are encoded once, in UTF-8, at construction;
 * putIndex is their length, so all of them are readable, and put is refused.
 */
package numeric.codec;

import java.nio.charset.Charset;

import text.TextEncodings;

public final class StringCursors {
    /**
     * A read-only cursor over a String's bytes; toString() returns the String itself.
     */
    public static final class StringBackedCursor extends ByteCursor {
        private final String text;
        private final byte[] bytes;

        public StringBackedCursor(String text) {
            this.text = text;
            // Capacity and putIndex count UTF-8 bytes, not chars: "café 12" is 7 chars but 8
            // bytes, because é takes two.
            this.bytes = text.getBytes(TextEncodings.DEFAULT_CHARSET);
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public int putIndex() {
            return bytes.length;
        }

        @Override
        public byte peek(int index) {
            return bytes[index];
        }

        @Override
        public void put(byte value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int capacity() {
            return bytes.length;
        }

        @Override
        public String asString(Charset charset) {
            // Decoding with any charset other than UTF-8 can give text that differs from the
            // original String.
            return new String(bytes, charset);
        }

        @Override
        public String toString() {
            // Returns the original String object without decoding anything.
            return text;
        }
    }
}
