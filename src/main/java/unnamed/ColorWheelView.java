/*
 * A square colour wheel picker: drawWheel renders the renderer's dots once into a bitmap whenever
 * the size, density or renderer changes, and the renderer collects each dot in its point list.
 * onDraw copies that bitmap to the screen and rings the selected dot, which is found by colour
 * when none is set. Touches pick the dot nearest the finger, store its colour and notify the
 * listeners only when that colour differs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A square view showing a colour wheel; a touch selects the colour of the nearest dot and tells
 * the colorChangedListeners.
 */
public class ColorWheelView extends View {

    public enum WheelType {
        /** Rings of dots, hue round the wheel and saturation outwards (ColorWheelPainter). */
        FLOWER
    }

    public final List<ColorChangedListener> colorChangedListeners = new ArrayList<>();
    /**
     * The renderer owns both the drawing config and the point list that touches search.
     */
    private BaseRenderer renderer = new ColorWheelPainter();
    /**
     * Rings of dots; setDensity keeps it at least 2, so the radius formula never divides by zero.
     */
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private ColorPoint selectedPoint;
    private Bitmap wheel;
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelView(Context context) {
        super(context);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setRenderer(WheelType type) {
        renderer = new ColorWheelPainter();
        drawWheel();
    }

    /** The number of rings of dots. */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        drawWheel();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        // Clearing the point makes onDraw search for the dot closest to this colour.
        selectedPoint = null;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A zero size, as an unconstrained measure gives, falls back to 240dp; the height always
        // copies the width to keep the view square.
        if (width == 0) {
            width = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawWheel();
    }

    private void drawWheel() {
        int size = Math.min(getWidth(), getHeight());
        // Before layout the size is 0 and no bitmap is made; onSizeChanged draws it later.
        if (size <= 0) {
            return;
        }
        wheel = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BaseRenderer.Config config = renderer.mConfig;
        config.canvas = new Canvas(wheel);
        config.rings = density;
        // The outer dots must fit inside the square: half the size is the radius plus one dot.
        config.radius = size / 2f / (1f + 1f / (2f * (density - 1)));
        // The radius is split into 2(density−1) dot widths: with size 240 and 10 rings, radius =
        // 120 ÷ (19/18) ≈ 113.7 and dotRadius ≈ 6.3, so radius plus dotRadius is exactly 120.
        config.dotRadius = config.radius / (2f * (density - 1));
        config.borderWidth = config.dotRadius * 0.1f;
        // Old points are dropped so touches match only the new dots, and the selection is cleared
        // so onDraw finds it again by colour.
        renderer.mPoints.clear();
        renderer.draw();
        selectedPoint = null;
        invalidate();
    }

    /** The dot nearest to the point; null before the wheel is drawn. */
    private ColorPoint nearest(float x, float y) {
        ColorPoint best = null;
        for (ColorPoint point : renderer.mPoints) {
            // A linear scan over every dot; on equal distance the earlier dot wins.
            if (best == null || point.distanceSquared(x, y) < best.distanceSquared(x, y)) {
                best = point;
            }
        }
        return best;
    }

    /** The dot whose colour is closest to the selected colour. */
    private ColorPoint nearestColor() {
        ColorPoint best = null;
        long bestDistance = Long.MAX_VALUE;
        for (ColorPoint point : renderer.mPoints) {
            // Squared RGB distance with alpha ignored; each channel differs by at most 255, so the
            // sum stays below 200,000.
            long dr = Color.red(point.color) - Color.red(selectedColor);
            long dg = Color.green(point.color) - Color.green(selectedColor);
            long db = Color.blue(point.color) - Color.blue(selectedColor);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                best = point;
                bestDistance = distance;
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wheel == null) {
            return;
        }
        canvas.drawBitmap(wheel, 0, 0, null);
        // Looked up here because the points exist only after drawWheel; the marker ring has the
        // radius of one dot.
        if (selectedPoint == null) {
            selectedPoint = nearestColor();
        }
        if (selectedPoint != null) {
            markerPaint.setColor(Color.DKGRAY);
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, renderer.mConfig.dotRadius, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up and cancel events are consumed without changing the selection; only down and move
        // pick a colour.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        ColorPoint point = nearest(event.getX(), event.getY());
        // Returning false on a down event before any wheel is drawn means the rest of that gesture
        // is not delivered here.
        if (point == null) {
            return false;
        }
        selectedPoint = point;
        // Listeners hear only real changes, so dragging within one dot does not repeat the
        // callback, while the marker still moves to the touched dot.
        if (point.color != selectedColor) {
            selectedColor = point.color;
            for (ColorChangedListener listener : colorChangedListeners) {
                listener.onColorChanged(selectedColor);
            }
        }
        invalidate();
        return true;
    }
}
