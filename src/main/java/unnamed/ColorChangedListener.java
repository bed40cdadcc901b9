package unnamed;

/**
 * Told of each colour the user touches on a ColorWheelView.
 */
public interface ColorChangedListener {
    void onColorChanged(int color);
}
