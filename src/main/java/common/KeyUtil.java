/*
 * Turns text into a fixed-length hex key by hashing its UTF-8 bytes.
 */
package common;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KeyUtil {
    // The MD5 hex digest of the text: the same key each time, safe as a file name.
    public static String toKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the 128-bit digest a non-negative number, and %032x pads it with
            // leading zeros, so the key is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
