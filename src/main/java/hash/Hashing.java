/*
 * Hash-table helpers: a bit-mixing hash that accepts null, and an equality check that is
 * null-safe.
 */
package hash;

import java.util.Objects;

public class Hashing {
    // Spreads the bits of the key's hash code so that its low bits pick a bucket well; null is 0.
    public static int smearedHash(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hash * 0xcc9e2d51, 15);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
