/*
 * Holds a file and opens a new FileInputStream on it on every openStream call; the caller must
 * close each stream it gets.
 */
package cert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A certificate store read from a file.
 */
public class CertSource {
    private final File file;

    private CertSource(File file) {
        this.file = file;
    }

    public static CertSource from(File file) {
        return new CertSource(file);
    }

    /**
     * Throws FileNotFoundException when the file can't be opened.
     */
    public InputStream openStream() throws IOException {
        return new FileInputStream(file);
    }
}
