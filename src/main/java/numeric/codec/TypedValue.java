package numeric.codec;

/**
 * A source of typed values.
 */
public interface TypedValue {
}
