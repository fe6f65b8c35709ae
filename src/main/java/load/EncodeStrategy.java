/*
 * Names how an encoder writes its data; SOURCE is the only value.
 */
package load;

public enum EncodeStrategy {
    SOURCE
}
