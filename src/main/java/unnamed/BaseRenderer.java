package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a colour wheel as dots on mConfig's canvas and keeps each dot in mPoints, so that a touch
 * can be matched to the nearest colour.
 */
public abstract class BaseRenderer {

    /** What the wheel is drawn with. The canvas is square. */
    public static class Config {
        public Canvas canvas;
        public int rings;
        public float radius;
        public float dotRadius;
        public float brightness = 1f;
        public float alpha = 1f;
        public float borderWidth;
    }

    public final List<ColorPoint> mPoints = new ArrayList<>();
    public final Config mConfig = new Config();

    public abstract void draw();

    /** How many dots of the given radius fit side by side on a ring of the given radius. */
    public int pointsInRing(float ringRadius, float dotRadius) {
        return Math.max(1, (int) (Math.PI * ringRadius / dotRadius));
    }
}
