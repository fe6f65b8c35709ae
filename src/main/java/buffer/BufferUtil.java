/*
 * Writes a ByteBuffer's remaining bytes into a file through a FileChannel.
 */
package buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class BufferUtil {
    // Writes the buffer's remaining bytes to the file, replacing what it held.
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            // One write may take only part of the buffer, so the loop repeats until the position
            // reaches the limit, which leaves the buffer with nothing remaining.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        }
    }
}
