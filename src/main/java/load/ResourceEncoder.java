/*
 * An encoder writes data to a file, reports success as a boolean, and names its strategy.
 */
package load;

import java.io.File;

/**
 * Writes a resource's data to a file.
 */
public interface ResourceEncoder {
    boolean encode(Object data, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
