/*
 * Abstract base for byte cursors: subclasses supply the storage and the indexes, and toString
 * decodes the readable bytes as UTF-8 through asString.
 */
package numeric.codec;

import java.nio.charset.Charset;

import text.TextEncodings;

/**
 * Bytes read from getIndex() up to putIndex(), where put appends.
 */
public abstract class ByteCursor {
    public abstract int getIndex();

    public abstract int putIndex();

    public abstract byte peek(int index);

    public abstract void put(byte value);

    public abstract int capacity();

    public abstract String asString(Charset charset);

    // The readable text.
    @Override
    public String toString() {
        return asString(TextEncodings.DEFAULT_CHARSET);
    }
}
