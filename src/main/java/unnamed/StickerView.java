/*
 * Shows a bitmap through one Matrix that holds its scale, rotation and position; drawing, hit
 * tests and handle positions all map bitmap coordinates through it. The picture is fitted once,
 * when a bitmap is set and the view has a size (from setBitmap, onSizeChanged or onDraw); after
 * that only touches and replaceBitmap change the matrix. ACTION_DOWN picks a mode (delete,
 * subclass handle, scale-and-rotate or drag), and ACTION_MOVE applies that mode until the finger
 * lifts. Subclasses add handles through drawExtraHandles and onExtraHandleTouched and redirect
 * events by overriding the notify methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the frame. A touch on the picture selects it and drags it; once selected
 * (in edit mode) it shows a border, a delete handle at its top-left corner and a scale-and-rotate
 * handle at its bottom-right corner. Touches outside the picture pass on to the views beneath.
 */
public class StickerView extends View {

    /**
     * Raised from the touch handler: onDeleteClick for the delete handle, and onEdit followed by
     * onTop for a press on the picture itself.
     */
    public interface StickerListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The gesture chosen on ACTION_DOWN; MOVE events act on it, and UP or CANCEL set it back to
     * MODE_NONE.
     */
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_SCALE_ROTATE = 2;

    protected Bitmap bitmap;
    protected final Matrix matrix = new Matrix();
    protected boolean inEdit;
    /** Whether the picture is placed at the bottom of the view at first. */
    protected boolean placeAtBottom;
    /** Otherwise its first place: the share of the free height above it (0.5 centres it). */
    protected float verticalPosition = 0.5f;
    /**
     * 12 dp in pixels; it is also the gap below a bottom-placed picture and, times 4, the smallest
     * allowed diagonal.
     */
    protected final float handleRadius;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerListener listener;
    /**
     * Set by the first fit in placeIfReady; setBitmap clears it so that a new picture is fitted
     * again.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    /**
     * Last touch point for dragging, and last distance and angle from the picture's centre for
     * scale-and-rotate; each MOVE updates them so every step applies only the change since the
     * previous event.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // placeIfReady starts with setScale, which replaces the whole matrix, so any drag, scale
        // or rotation of the old picture is dropped.
        placed = false;
        placeIfReady();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Swaps the picture for one of another size, keeping its centre where it is. */
    protected void replaceBitmap(Bitmap newBitmap) {
        // Before the first fit there is no centre to keep, so the bitmap is set and fitted as new.
        if (!placed || bitmap == null) {
            setBitmap(newBitmap);
            return;
        }
        // Both centres go through the same matrix, so translating by their difference keeps scale
        // and rotation. Example: at scale 1 with no rotation, a picture 100 px wide becoming 140
        // px wide shifts left by 20 px.
        float[] oldCentre = mapped(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        bitmap = newBitmap;
        float[] newCentre = mapped(newBitmap.getWidth() / 2f, newBitmap.getHeight() / 2f);
        matrix.postTranslate(oldCentre[0] - newCentre[0], oldCentre[1] - newCentre[1]);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view may get its size after setBitmap, so the fit is tried again here.
        placeIfReady();
    }

    /** Fits the picture into half of the view and centres it across. */
    private void placeIfReady() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The fit is half the view's width and half its height, and the picture is never enlarged.
        // Example: a 1000×500 bitmap in a 1080×1920 view gives min(540/1000, 960/500) = 0.54, so
        // it is drawn at 540×270.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        matrix.setScale(scale, scale);
        // A bottom placement leaves one handle radius free below the picture. Otherwise, in the
        // example, 0.5 gives a top of (1920 − 270) × 0.5 = 825 and a left of (1080 − 540) / 2 =
        // 270.
        float top = placeAtBottom ? getHeight() - h - handleRadius : (getHeight() - h) * verticalPosition;
        matrix.postTranslate((getWidth() - w) / 2f, top);
        placed = true;
    }

    /**
     * A new array on each call, so a caller can keep the result while the matrix changes.
     */
    protected float[] mapped(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * Corners go top-left, top-right, bottom-right, bottom-left; any other index also gives
     * bottom-left. The bitmap must not be null.
     */
    protected float[] corner(int index) {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        switch (index) {
            case 0:
                return mapped(0, 0);
            case 1:
                return mapped(w, 0);
            case 2:
                return mapped(w, h);
            default:
                return mapped(0, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Catches the case where neither setBitmap nor onSizeChanged could fit the picture.
        placeIfReady();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        // (i + 1) % 4 closes the border from corner 3 back to corner 0, and because the corners
        // are mapped, the border follows any rotation.
        for (int i = 0; i < 4; i++) {
            float[] a = corner(i), b = corner((i + 1) % 4);
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        // These handles sit at the same corners that onTouchEvent tests for delete and for
        // scale-and-rotate.
        drawHandle(canvas, corner(0), Color.rgb(211, 47, 47), 'x');
        drawHandle(canvas, corner(2), Color.rgb(25, 118, 210), '+');
        drawExtraHandles(canvas);
    }

    /**
     * An empty hook, called after the built-in handles so that subclass handles are drawn on top.
     */
    protected void drawExtraHandles(Canvas canvas) {
    }

    /** A filled circle with a white cross ('x') or plus ('+') on it. */
    protected void drawHandle(Canvas canvas, float[] at, int color, char mark) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(at[0], at[1], handleRadius, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        // Each stroke of the mark reaches half the radius on either side of the centre.
        float d = handleRadius / 2;
        if (mark == 'x') {
            canvas.drawLine(at[0] - d, at[1] - d, at[0] + d, at[1] + d, paint);
            canvas.drawLine(at[0] - d, at[1] + d, at[0] + d, at[1] - d, paint);
        } else {
            canvas.drawLine(at[0] - d, at[1], at[0] + d, at[1], paint);
            canvas.drawLine(at[0], at[1] - d, at[0], at[1] + d, paint);
        }
    }

    protected boolean onHandle(float[] handle, float x, float y) {
        // The touch target is 1.5 times the drawn radius, so a touch just outside the circle still
        // counts.
        return Math.hypot(handle[0] - x, handle[1] - y) <= handleRadius * 1.5f;
    }

    /** Handles a touch on a handle that a subclass adds; true when it took the touch. */
    protected boolean onExtraHandleTouched(float x, float y) {
        return false;
    }

    protected boolean containsPoint(float x, float y) {
        // Maps the touch back into bitmap space and tests the bitmap's rectangle, which works
        // under any rotation; a matrix that cannot be inverted, such as one scaled to zero,
        // contains no point.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    protected void notifyDelete() {
        if (listener != null) {
            listener.onDeleteClick();
        }
    }

    protected void notifySelected() {
        if (listener != null) {
            listener.onEdit(this);
        }
    }

    protected void notifyTop() {
        if (listener != null) {
            listener.onTop(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture the view takes no touch, so the touch goes to the views beneath.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            // The checks run in order: delete handle, then a subclass handle, then the scale
            // handle, then the picture. Where handles overlap the picture's corners, the handle
            // wins.
            case MotionEvent.ACTION_DOWN:
                if (inEdit && onHandle(corner(0), x, y)) {
                    notifyDelete();
                    return true;
                }
                if (inEdit && onExtraHandleTouched(x, y)) {
                    return true;
                }
                if (inEdit && onHandle(corner(2), x, y)) {
                    mode = MODE_SCALE_ROTATE;
                    float[] c = mapped(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    // The starting distance and angle from the centre give MOVE its ratio and
                    // difference.
                    lastDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    return true;
                }
                // Returning false on DOWN also means this view gets none of the gesture's later
                // events.
                if (!containsPoint(x, y)) {
                    return false;
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                // A plain press on the picture first selects it, then brings it to the top.
                notifySelected();
                notifyTop();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moving by the change since the last event keeps the grabbed point under the
                    // finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE_ROTATE) {
                    // The centre is recomputed on each move because scaling and rotation happen
                    // about it.
                    float[] c = mapped(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    float distance = (float) Math.hypot(x - c[0], y - c[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    // The picture may not shrink below the size of its two handles.
                    float[] a = corner(0), b = corner(2);
                    float diagonal = (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
                    // The scale is the ratio of the new distance to the old one: the handle going
                    // from 100 px to 120 px from the centre grows the picture by 1.2. A zero
                    // starting distance leaves the size as it is.
                    float scale = lastDistance > 0 ? distance / lastDistance : 1f;
                    // With a handle radius of 24 px the diagonal must stay at least 96 px; a step
                    // that would go below that is skipped, but the rotation still applies.
                    if (diagonal * scale >= handleRadius * 4) {
                        matrix.postScale(scale, scale, c[0], c[1]);
                    }
                    // atan2 jumps at ±180°, so a move across that line gives a step near 360°,
                    // which is the same turn as the small one.
                    matrix.postRotate(angle - lastAngle, c[0], c[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode makes any later MOVE without a new DOWN change nothing.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }
}
