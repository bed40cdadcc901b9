package unnamed;

/**
 * Told which button of the rate dialog was pressed.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
