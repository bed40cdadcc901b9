package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads an image by URL or path into a view through Glide, reporting to the listener.
 */
public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(ImageView view, String url, RequestListener listener) {
        Glide.with(context).load(url).listener(listener).into(view);
    }
}
