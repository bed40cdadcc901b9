package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose builders are all TypedRequestBuilder instances; each override below
 * narrows the result to that type.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds a TypedRequestBuilder whatever resourceClass is, so the casts elsewhere in this
        // class hold for builders made here.
        return new TypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // Applies the shared DECODE_TYPE_BITMAP options on top of a plain Bitmap request.
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public TypedRequestBuilder<Drawable> load(Uri uri) {
        // Each load overload starts from asDrawable(), sets the model and returns that same
        // builder.
        TypedRequestBuilder<Drawable> builder = asDrawable();
        builder.load(uri);
        return builder;
    }

    @Override
    public TypedRequestBuilder<Drawable> load(File file) {
        TypedRequestBuilder<Drawable> builder = asDrawable();
        builder.load(file);
        return builder;
    }

    @Override
    public TypedRequestBuilder<Drawable> load(String url) {
        TypedRequestBuilder<Drawable> builder = asDrawable();
        builder.load(url);
        return builder;
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // The base always receives GlideOptions; other options are wrapped first
        if (!(options instanceof GlideOptions)) {
            super.setRequestOptions(new GlideOptions().apply(options));
        } else {
            super.setRequestOptions(options);
        }
    }
}
