/*
 * Describes a primary value and a secondary value, each by a kind code and a size, plus a kind
 * code for indexed values, and builds or checks ByteCursor objects against that description. Every
 * method maps a kind through KindOrdinals.ordinal to 0, 1 or 2, which chooses PlainValue,
 * PairedValue or TaggedValue. The create methods throw IllegalStateException on any other ordinal,
 * while the match methods return false.
 */
package numeric.codec;

import enums.KindOrdinals;

public abstract class AbstractTypedValue implements TypedValue {
    public final int kind;
    /**
     * Passed to the primary constructor, and also the exact capacity that matchesPrimary requires.
     */
    public final int value;
    public final int secondaryKind;
    public final int secondaryValue;
    /**
     * Only picks the class in createValueAt, which has no stored size to go with it.
     */
    public final int indexedKind;

    public AbstractTypedValue(int kind, int value, int secondaryKind, int secondaryValue, int indexedKind) {
        this.kind = kind;
        this.value = value;
        this.secondaryKind = secondaryKind;
        this.secondaryValue = secondaryValue;
        this.indexedKind = indexedKind;
    }

    public final ByteCursor createValue() {
        switch (KindOrdinals.ordinal(kind)) {
            case 0:
                return new PlainValue(value);
            case 1:
                return new PairedValue(value);
            case 2:
                return new TaggedValue(value);
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * The index, not a stored size, becomes the constructor argument, e.g. index 3 with
     * indexedKind ordinal 1 yields new PairedValue(3).
     */
    public final ByteCursor createValueAt(int index) {
        switch (KindOrdinals.ordinal(indexedKind)) {
        case 0:
            return new PlainValue(index);
        case 1:
            return new PairedValue(index);
        case 2:
            return new TaggedValue(index);
        default:
            throw new IllegalStateException();
        }
    }

    public final boolean matchesPrimary(ByteCursor value) {
        // A capacity mismatch fails before the kind is examined at all.
        if (value.capacity() != this.value) {
            return false;
        }
        switch (KindOrdinals.ordinal(kind)) {
            case 0:
                // The extra test rejects a TaggedValue even when it is also a PlainValue, so
                // ordinal 0 accepts only a plain cursor.
                return value instanceof PlainValue && !(value instanceof TaggedValue);
            case 1:
                return value instanceof PairedValue;
            case 2:
                return value instanceof TaggedValue;
            default:
                return false;
        }
    }

    public final boolean matchesSecondary(ByteCursor value) {
        // Same two-step test as matchesPrimary, applied to secondaryValue and secondaryKind.
        if (value.capacity() != secondaryValue) {
            return false;
        }
        switch (KindOrdinals.ordinal(secondaryKind)) {
            case 0:
                return value instanceof PlainValue && !(value instanceof TaggedValue);
            case 1:
                return value instanceof PairedValue;
            case 2:
                return value instanceof TaggedValue;
            default:
                return false;
        }
    }

    public final ByteCursor createSecondaryValue() {
        switch (KindOrdinals.ordinal(secondaryKind)) {
            case 0:
                return new PlainValue(secondaryValue);
            case 1:
                return new PairedValue(secondaryValue);
            case 2:
                return new TaggedValue(secondaryValue);
            default:
                throw new IllegalStateException();
        }
    }
}
