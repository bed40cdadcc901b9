/*
 * Wraps a stream and counts the bytes each read returns. When the delegate reports end of data
 * before expectedLength bytes were counted, the read throws an IOException instead of returning
 * -1, so a truncated body is caught.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckingInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthCheckingInputStream(InputStream delegate, long expectedLength) {
        super(delegate);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports whichever is larger, the expected remainder or the delegate's figure; e.g.
        // expected 100 and read 40 gives at least 60.
        return (int) Math.max(expectedLength - bytesRead, super.available());
    }

    public final int countBytes(int i) throws IOException {
        if (i >= 0) {
            bytesRead += i;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
        }
        return i;
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        // One byte counts as 1, and end of stream becomes -1 so countBytes can check for
        // truncation.
        countBytes(b >= 0 ? 1 : -1);
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        int bytesRead = super.read(b, off, len);
        return countBytes(bytesRead);
    }
}
