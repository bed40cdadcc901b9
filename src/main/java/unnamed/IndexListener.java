package unnamed;

/**
 * Told which button of the rate dialog was pressed.
 */
public interface IndexListener {
    void onButtonClick(int which);
}
