package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * An implementation of {@link ImageViewTarget} that sets a resource
 * {@link Drawable} on an {@link ImageView}.
 */
public class DrawableImageViewTarget extends ImageViewTarget {

  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  /**
   * Any resource that is not a Drawable fails this cast with ClassCastException.
   */
  @Override public void setResource(Object resource) {

    Drawable drawable = (Drawable) resource;
    ((ImageView) view).setImageDrawable(drawable);
  }

}
