/*
 * Wraps a GIF's bytes in a ByteBuffer and nests it in a chain of state, loader and decoder, so the
 * original bytes can be reached through state.loader.decoder.getData().
 */
package gif;

import java.nio.ByteBuffer;

/**
 * An animated image made from a GIF's bytes, which its decoder keeps.
 */
public class AnimatedDrawable {
    public final State state;

    public AnimatedDrawable(byte[] gif) {
        // ByteBuffer.wrap shares the array instead of copying it, so later changes to gif show
        // through getData.
        state = new State(new Loader(new Decoder(ByteBuffer.wrap(gif))));
    }

    public static final class State {
        public final Loader loader;

        State(Loader loader) {
            this.loader = loader;
        }
    }

    public static final class Loader {
        public final Decoder decoder;

        Loader(Decoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class Decoder {
        private final ByteBuffer data;

        Decoder(ByteBuffer data) {
            this.data = data;
        }

        public ByteBuffer getData() {
            return data;
        }
    }
}
