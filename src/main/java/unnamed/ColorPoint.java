package unnamed;

import android.graphics.Color;

/**
 * One dot of the colour wheel: where it is drawn and its colour.
 */
public class ColorPoint {
    public float x, y;
    public final float[] hsv = new float[3];
    public int color;

    public ColorPoint(float x, float y, float[] hsv) {
        update(x, y, hsv);
    }

    public void update(float x, float y, float[] hsv) {
        this.x = x;
        this.y = y;
        System.arraycopy(hsv, 0, this.hsv, 0, 3);
        color = Color.HSVToColor(hsv);
    }

    public float distanceSquared(float px, float py) {
        return (x - px) * (x - px) + (y - py) * (y - py);
    }
}
