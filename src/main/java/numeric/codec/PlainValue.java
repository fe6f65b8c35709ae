/*
 * Stores bytes in a fixed array with its own put index; the get index stays 0, so every byte put
 * remains readable.
 */
package numeric.codec;

import java.nio.charset.Charset;

/**
 * A cursor over a byte array of a fixed capacity.
 */
public class PlainValue extends ByteCursor {
    private final byte[] bytes;
    private int putIndex;

    public PlainValue(int capacity) {
        bytes = new byte[capacity];
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int putIndex() {
        return putIndex;
    }

    @Override
    public byte peek(int index) {
        return bytes[index];
    }

    @Override
    public void put(byte value) {
        // Throws ArrayIndexOutOfBoundsException once capacity bytes have been stored.
        bytes[putIndex++] = value;
    }

    @Override
    public int capacity() {
        return bytes.length;
    }

    @Override
    public String asString(Charset charset) {
        // Decodes only the bytes put so far, so unused capacity never appears in the text as zero
        // bytes.
        return new String(bytes, 0, putIndex, charset);
    }
}
