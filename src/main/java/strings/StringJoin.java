/*
 * Appends both strings to the given builder and returns all of its text.
 */
package strings;

public class StringJoin {
    public static String append(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
