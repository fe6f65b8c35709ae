/*
 * Represents an empty byte sequence. Size reports zero, toByteArray returns null, and every read,
 * write, peek and clear fails with a NullPointerException, which clear wraps in a
 * RuntimeException.
 */
package app.io;

import numeric.codec.ByteSequence;

/**
 * Empty byte sequence: size is zero, there is no backing array, and element access is unsupported.
 */
public final class ByteBuffer extends ByteSequence
{
	@Override
	public final int readBytes(int index, byte[] bytes, int offset, int length)
	{
		throw null;
	}

	@Override
	public final void clear()
	{
		try
		{
			throw null;
		}
		catch (Exception e)
		{
			// The NullPointerException raised by throw null is caught above and becomes the cause
			// of this exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public final int writeBytes(int index, byte[] bytes, int offset, int length)
	{
		throw null;
	}

	@Override
	public final void writeByte(int index, byte value)
	{
		throw null;
	}

	@Override
	public final byte byteAt(int index)
	{
		throw null;
	}

	@Override
	public final byte[] toByteArray()
	{
		return null;
	}

	@Override
	public final int size()
	{
		return 0;
	}

	@Override
	public final byte peek()
	{
		throw null;
	}
	
	protected ByteBuffer()
	{
		super(0, false);
	}
}
