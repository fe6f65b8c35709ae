/*
 * Runnable that releases a holder at a stored offset, then calls release(true) even when releaseAt
 * throws.
 */
package app.io;

public final class ReleaseTask implements Runnable
{
	public final ResourceHolder owner;
	public final long offset;

	@Override
	public final void run()
	{
		try
		{
			this.owner.releaseAt(this.offset);
		}
		finally
		{
			this.owner.release(true);
		}
	}

	public ReleaseTask(final ResourceHolder holder, final long offset)
	{
		this.owner = holder;
		this.offset = offset;
	}
}
