package numeric.codec;

/**
 * A destination for bytes.
 */
public interface Sink {
}
