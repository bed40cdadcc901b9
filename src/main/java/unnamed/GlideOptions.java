package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, as Glide's annotation processor generates it: ImageRequestManager
 * keeps its default options in this type.
 */
public final class GlideOptions extends RequestOptions {
}
