package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide API, as Glide's annotation processor generates it: the request
 * managers that Glide builds through MyAppGlideModule are ImageRequestManager.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }
}
