package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * Request manager whose builders are all BitmapRequestBuilder instances; each override below
 * narrows the result to that type with a cast.
 */
public class ImageRequestManager extends BaseRequestManager {
    public ImageRequestManager(GlideContextHolder contextHolder, LifecycleHook lifecycleHook, ConnectivityHelper connectivityHelper, Context context) {
        super(contextHolder, lifecycleHook, connectivityHelper, context);
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder as(Class resourceClass) {
        // Builds a BitmapRequestBuilder whatever resourceClass is, so the casts elsewhere in this
        // class hold for builders made here.
        return new BitmapRequestBuilder<>(this.contextHolder, this, resourceClass, this.context);
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder asBitmap() {
        // Applies the shared BITMAP_OPTIONS on top of a plain Bitmap request.
        return (BitmapRequestBuilder) as(Bitmap.class).apply(BaseRequestManager.BITMAP_OPTIONS);
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder defaultRequest() {
        return (BitmapRequestBuilder) super.defaultRequest();
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder load(Uri uri) {
        // Each load overload starts from defaultRequest, sets the model and returns that same
        // builder; the cast fails unless the base default is a BitmapRequestBuilder.
        RequestBuilder builder = defaultRequest();
        builder.load(uri);
        return (BitmapRequestBuilder) builder;
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder load(File file) {
        RequestBuilder builder = defaultRequest();
        builder.load(file);
        return (BitmapRequestBuilder) builder;
    }

    @Override // unnamed.BaseRequestManager
    public RequestBuilder load(String url) {
        RequestBuilder builder = defaultRequest();
        builder.load(url);
        return (BitmapRequestBuilder) builder;
    }

    @Override // unnamed.BaseRequestManager
    public void setTarget(Target target) {
        // The base always receives a TargetTransitionWrapper; other targets are wrapped first
        if (!(target instanceof TargetTransitionWrapper)) {
            super.setTarget(new TargetTransitionWrapper().wrap(target));
        } else {
            super.setTarget(target);
        }
    }
}
