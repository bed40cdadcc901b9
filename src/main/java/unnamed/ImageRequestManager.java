package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose builders are all BitmapRequestBuilder instances; each override below
 * narrows the result to that type with a cast.
 */
public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide contextHolder, Lifecycle lifecycleHook, RequestManagerTreeNode connectivityHelper, Context context) {
        super(contextHolder, lifecycleHook, connectivityHelper, context);
    }

    @Override // unnamed.BaseRequestManager
    public <ResourceType> TypedRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds a BitmapRequestBuilder whatever resourceClass is, so the casts elsewhere in this
        // class hold for builders made here.
        return new TypedRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override // unnamed.BaseRequestManager
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // Applies the shared BITMAP_OPTIONS on top of a plain Bitmap request.
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override // unnamed.BaseRequestManager
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override // unnamed.BaseRequestManager
    public TypedRequestBuilder<Drawable> load(Uri uri) {
        // Each load overload starts from defaultRequest, sets the model and returns that same
        // builder; the cast fails unless the base default is a BitmapRequestBuilder.
        RequestBuilder builder = asDrawable();
        builder.load(uri);
        return (TypedRequestBuilder<Drawable>) builder;
    }

    @Override // unnamed.BaseRequestManager
    public TypedRequestBuilder<Drawable> load(File file) {
        RequestBuilder builder = asDrawable();
        builder.load(file);
        return (TypedRequestBuilder<Drawable>) builder;
    }

    @Override // unnamed.BaseRequestManager
    public TypedRequestBuilder<Drawable> load(String url) {
        RequestBuilder builder = asDrawable();
        builder.load(url);
        return (TypedRequestBuilder<Drawable>) builder;
    }

    @Override // unnamed.BaseRequestManager
    public void setRequestOptions(RequestOptions target) {
        // The base always receives a TargetTransitionWrapper; other targets are wrapped first
        if (!(target instanceof GlideOptions)) {
            super.setRequestOptions(new GlideOptions().apply(target));
        } else {
            super.setRequestOptions(target);
        }
    }
}
