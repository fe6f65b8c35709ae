/*
 * Adds no state to PlainValue; only its class sets it apart from one.
 */
package numeric.codec;

/**
 * A plain value that carries a tag of its kind.
 */
public class TaggedValue extends PlainValue {
    public TaggedValue(int capacity) {
        super(capacity);
    }
}
