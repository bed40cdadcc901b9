package unnamed;

/**
 * Thrown by IoUtils when a stream cannot be closed or a file descriptor cannot be read.
 */
public class WrappedIoException extends Exception {

    public WrappedIoException(String message) {
        super(message);
    }

    public WrappedIoException(Throwable cause) {
        super(cause);
    }
}
