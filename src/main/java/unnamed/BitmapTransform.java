/*
 * Declares a bitmap-to-bitmap transformation that also reports a string key.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransform {

    String getKey();

    Bitmap transform(Bitmap input);

}
