package load;

/**
 * Options handed to an encoder.
 */
public final class Options {
}
