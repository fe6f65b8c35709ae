/*
 * Appends the decimal form of an int to a text.
 */
package format;

public class Messages {
    public static String append(String text, int number) {
        return text + number;
    }
}
