/*
 * Declares a string-keyed bitmap store that reports its capacity and current size.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageCache {

    int getCapacity();

    int size();

    void put(String key, Bitmap image);

    Bitmap get(String key);

}
