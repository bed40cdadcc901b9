package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/*
* Draws the color wheel as rings of dots and records the position and color of every dot.
*/
public class ColorWheelPainter extends BaseRenderer {
    public Paint mPaint = PermissionUtils.newPaint().paint;
    public float[] mHsv = new float[3];

    @Override
    public void draw() {
        int pointsCount = mPoints.size();
        float cmX = mConfig.canvas.getWidth() / 2.0F;
        float cmY = cmX;
        int ringCount = mConfig.rings;
        float maxRadius = mConfig.radius;

        int pointId = 0;
        for (int ring = 0; ring < ringCount; ring++) {
            // Ring 0 sits at the centre, and the outermost ring lies on maxRadius; with 5 rings
            // and radius 100 the radii are 0, 25, 50, 75, 100.
            float radius = (float) ring / (ringCount - 1) * maxRadius;
            int pointsInRingCount = pointsInRing(radius, mConfig.dotRadius);
            for (int p = 0; p < pointsInRingCount; p++) {
                // Even rings are shifted by half a step
                // so their points are between points from
                // previous (inner) and next (outer) rings
                double angle = Math.PI / pointsInRingCount * ((ring + 1) % 2) + p * 2 * Math.PI / pointsInRingCount;
                float x = (float) (radius * Math.cos(angle)) + cmX;
                float y = (float) (radius * Math.sin(angle)) + cmY;
                mHsv[0] = (float) (angle * 180.0 / Math.PI);
                // Saturation grows with distance, from 0 at the centre to 1 on the outer ring.
                mHsv[1] = radius / maxRadius;
                mHsv[2] = mConfig.brightness;

                mPaint.setColor(Color.HSVToColor(mHsv));
                // Alpha is scaled from 0..1 to 0..255, so 0.5 becomes 128.
                mPaint.setAlpha(Math.round(mConfig.alpha * 255));
                mConfig.canvas.drawCircle(x, y, mConfig.dotRadius - mConfig.borderWidth, mPaint);

                // Points are reused by index across draws; the list only grows, and extra entries
                // from an earlier larger wheel are left in place.
                if (pointId >= pointsCount) {
                    mPoints.add(new ColorPoint(x, y, mHsv));
                } else {
                    mPoints.get(pointId).update(x, y, mHsv);
                }

                pointId++;
            }
        }
    }
}
