/*
 * Writes go through a BufferedOutputStream while seek and setLength act through a RandomAccessFile
 * on the same file descriptor, so both share one file position. Bytes still buffered land wherever
 * that position is when flushed, so call flush before seek or setLength to keep earlier writes at
 * their intended offset.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessWriter implements SeekableOutput {
    /* Write cache */
    private final BufferedOutputStream outputStream;

    /* RandomAccessFile allow us to setLength */
    private final RandomAccessFile raFile;

    /* Used to flush */
    private final FileDescriptor fileDescriptor;


    RandomAccessWriter(File file) throws IOException {
        raFile = new RandomAccessFile(file, "");
        fileDescriptor = raFile.getFD();
        outputStream = new BufferedOutputStream(new FileOutputStream(raFile.getFD()));
    }

    @Override
    public void close() throws IOException {
        // Closing the buffered stream first writes its pending bytes before the shared descriptor
        // closes.
        outputStream.close();
        raFile.close();
    }

    @Override
    public void flush() throws IOException {
        outputStream.flush();
        // sync forces the flushed bytes through to the storage device.
        fileDescriptor.sync();
    }

    @Override
    public void seek(long seekTo) throws IOException {
        raFile.seek(seekTo);
    }

    @Override
    public void setLength(long newLength) throws IOException {
        raFile.setLength(newLength);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        outputStream.write(buffer, offset, count);
    }

    public static class RandomAccessWriterFactory implements FileOutputs.Factory {
        @Override
        public SeekableOutput create(File file) throws IOException {
            return new RandomAccessWriter(file);
        }

        @Override
        public boolean supportsRandomAccess() {
            return true;
        }
    }
}
