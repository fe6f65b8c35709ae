/*
 * Tests the order in which ReleaseTask calls a ResourceHolder, how a ByteBuffer in this package
 * behaves with no backing array, and the Lookup that ServiceHolder keeps.
 */
package app.io;

import static org.junit.Assert.*;

import app.registry.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import support.Lookups;

public class AppIoTest {
    /**
     * Records every call so the tests can check their order; failAt makes releaseAt throw after
     * its call has been recorded.
     */
    private static class Holder implements ResourceHolder {
        final List<String> calls = new ArrayList<>();
        boolean failAt;

        @Override
        public void releaseAt(long offset) {
            calls.add("releaseAt " + offset);
            if (failAt) {
                throw new IllegalStateException("releaseAt");
            }
        }

        @Override
        public void release(boolean force) {
            calls.add("release " + force);
        }
    }

    @Test
    public void releaseTaskReleasesAtTheOffsetThenAll() {
        Holder holder = new Holder();
        // The task first releases at its offset, then releases with force set to true.
        new ReleaseTask(holder, 42L).run();
        assertEquals(List.of("releaseAt 42", "release true"), holder.calls);
    }

    @Test
    public void releaseTaskReleasesAllWhenReleaseAtThrows() {
        Holder holder = new Holder();
        holder.failAt = true;
        // The exception from releaseAt still reaches run's caller, yet release(true) has already
        // run, so the full release happens even when the partial one fails.
        assertThrows(IllegalStateException.class, new ReleaseTask(holder, 7L)::run);
        assertEquals(List.of("releaseAt 7", "release true"), holder.calls);
    }

    @Test
    public void emptyByteBuffer() {
        // This is the ByteBuffer of package app.io, since java.nio.ByteBuffer isn't imported.
        // Built with no arguments it holds no array: size is 0, toByteArray is null, and every
        // access throws NullPointerException.
        ByteBuffer buffer = new ByteBuffer();
        assertEquals(0, buffer.size());
        assertNull(buffer.toByteArray());
        assertThrows(NullPointerException.class, buffer::peek);
        assertThrows(NullPointerException.class, () -> buffer.byteAt(0));
        assertThrows(NullPointerException.class, () -> buffer.readBytes(0, new byte[1], 0, 1));
        assertThrows(NullPointerException.class, () -> buffer.writeBytes(0, new byte[1], 0, 1));
        assertThrows(NullPointerException.class, () -> buffer.writeByte(0, (byte) 1));
        // clear wraps the NullPointerException in a RuntimeException instead of letting it
        // through.
        assertTrue(assertThrows(RuntimeException.class, buffer::clear).getCause() instanceof NullPointerException);
    }

    @Test
    public void serviceHolderKeepsTheLookupForItsName() {
        // The lookup is keyed by ServiceHolder's full class name, and a different name gives a
        // different Lookup.
        assertNotNull(ServiceHolder.lookup);
        assertSame(Lookups.forName("app.registry.ServiceHolder"), ServiceHolder.lookup);
        assertNotSame(ServiceHolder.lookup, Lookups.forName("other"));
    }
}
