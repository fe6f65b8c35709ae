/*
 * Narrows any int to a valid kind, or to one out-of-range value.
 */
package enums;

public final class KindOrdinals {
    // 0 plain, 1 paired, 2 tagged; any other kind gives -1, which no case takes.
    public static int ordinal(int kind) {
        return kind >= 0 && kind <= 2 ? kind : -1;
    }
}
