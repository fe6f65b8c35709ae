/*
 * Abstract indexed byte store whose storage comes from subclasses; it keeps only a base offset and
 * a read-only flag, both fixed at construction.
 */
package numeric.codec;

/**
 * A sequence of bytes with indexed access.
 */
public abstract class ByteSequence {
    protected final int offset;
    protected final boolean readOnly;

    protected ByteSequence(int offset, boolean readOnly) {
        this.offset = offset;
        this.readOnly = readOnly;
    }

    /**
     * In readBytes and writeBytes, the offset parameter indexes the caller's array and hides the
     * field of the same name, so a subclass must use this.offset to reach the field.
     */
    public abstract int readBytes(int index, byte[] bytes, int offset, int length);

    public abstract void clear();

    public abstract int writeBytes(int index, byte[] bytes, int offset, int length);

    public abstract void writeByte(int index, byte value);

    public abstract byte byteAt(int index);

    public abstract byte[] toByteArray();

    public abstract int size();

    public abstract byte peek();
}
