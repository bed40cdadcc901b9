package unnamed;

/**
 * Interface for error callbacks.
 */
public interface ErrorCallback {
    /**
     * This method is called whenever an error occurs.
     *
     * @param errorMessage A message describing the error that occurred.
     */
    void onError(String errorMessage);
}
