/*
 * Passes the flag to ViewCompat.setNestedScrollingEnabled to turn a view's nested scrolling on or
 * off.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {

    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }
}
