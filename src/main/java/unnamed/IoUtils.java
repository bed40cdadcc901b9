package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides convenience methods for dealing with I/O and resources.
 *
 */
public class IoUtils {

    /**
     * Closes {@code closeable}, wrapping any {@link IOException}. Does nothing if {@code closeable} is null.
     */
    public static void close(Closeable closeable) throws WrappedIoException {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new WrappedIoException(e);
            }
        }
    }

    /**
     * Same contract as close, for an OutputStream.
     */
    public static void closeStream(OutputStream out) throws WrappedIoException {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                throw new WrappedIoException(e);
            }
        }
    }

    /**
     * Accepts any stream, null included, and never throws.
     */
    public static void checkInputStream(String filePath, InputStream in) throws WrappedIoException {
        // No check is performed on the stream.
    }

    /**
     * The file path is put in the message so the failing file can be identified.
     */
    public static void checkDescriptor(String filePath, ParcelFileDescriptor descriptor) throws WrappedIoException {
        if (descriptor == null) {
            String msg = "Could not read file descriptor from file at path = " + filePath;
            throw new WrappedIoException(msg);
        }
    }
}
