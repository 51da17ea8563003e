/*
 * Byte output that can move its write position and change its length, like a random-access file,
 * and reports failures as IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * 可定位写入的输出
 */
public interface SeekableOutput {

    void write(byte[] buffer, int offset, int count) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;

    void seek(long offset) throws IOException;

    void setLength(long newLength) throws IOException;
}
