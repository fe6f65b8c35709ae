/*
 * Adds a flush operation to the sink contract, which implementers must provide.
 */
package app.io;

import numeric.codec.Sink;

public interface Channel extends Sink
{
	void flush();
}
