/*
 * Stores bytes in a heap ByteBuffer whose position counts the bytes put so far; reading always
 * starts at index 0.
 */
package numeric.codec;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A cursor over a java.nio.ByteBuffer, whose position is the put index.
 */
public class PairedValue extends ByteCursor {
    private final ByteBuffer buffer;

    public PairedValue(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int putIndex() {
        return buffer.position();
    }

    @Override
    public byte peek(int index) {
        // An absolute get leaves the position alone, so peeking never moves the put index.
        return buffer.get(index);
    }

    @Override
    public void put(byte value) {
        // A relative put advances the position, and throws BufferOverflowException once capacity
        // bytes are stored.
        buffer.put(value);
    }

    @Override
    public int capacity() {
        return buffer.capacity();
    }

    @Override
    public String asString(Charset charset) {
        // Decodes only the bytes below the position; array() is usable because allocate makes a
        // heap buffer.
        return new String(buffer.array(), 0, buffer.position(), charset);
    }
}
