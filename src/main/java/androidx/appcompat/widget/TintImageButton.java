/*
 * An ImageButton that adds background and image tinting through two helpers, each configured from
 * the same XML attributes and default style. Every background setter, image setter and
 * drawable-state change is forwarded to the helpers so the tint is put back on the current
 * drawable. The public tint getters and setters only delegate to the helpers. The helpers are
 * created after the super constructor returns, so code the superclass runs during construction
 * sees them as null; this is why most overrides check for null.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.appcompat.R;

public class TintImageButton extends ImageButton {
    public final BackgroundTintHelper mBackgroundTintHelper;
    public final AppCompatImageHelper mImageHelper;

    /**
     * Delegates with no XML attributes, so only the default style attribute supplies tint values.
     */
    public TintImageButton(Context context) {
        this(context, null);
    }

    /**
     * Uses R.attr.imageButtonStyle as the default style, so a theme can set button tints without
     * per-view attributes.
     */
    public TintImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public TintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
        ThemeUtils.checkAppCompatTheme(this, getContext());

        // Order matters: each helper must exist before loadFromAttributes reads attrs and
        // defStyleAttr, and both run only after the view is fully built by super.
        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mImageHelper = new AppCompatImageHelper(this);
        mImageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    // Runs the context preparation before the super constructor; the context itself is passed on unchanged.
    private static Context wrapContext(Context context) {
        TintContextWrapper.wrap(context);
        return context;
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        // Null during the super constructor, when the framework may already set a background from
        // XML.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setBackgroundResource(resId);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);

        if (mBackgroundTintHelper != null) {
            // A drawable passed in directly has no resource id, so the helper's recorded
            // background state is cleared instead of updated.
            mBackgroundTintHelper.reset();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        if (mBackgroundTintHelper != null) {
            // A state change such as pressed or focused can pick a different colour from a
            // ColorStateList, so both tints are reapplied after super refreshes the drawables.
            mBackgroundTintHelper.applySupportBackgroundTint();
        }

        if (mImageHelper != null) {
            mImageHelper.applySupportImageTint();
        }
    }

    /**
     * @see BackgroundTintHelper#setSupportBackgroundTintList(ColorStateList)
     */
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    /**
     * @see BackgroundTintHelper#getSupportBackgroundTintList()
     */
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null while no helper exists rather than a default tint.
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    /**
     * @see BackgroundTintHelper#setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    /**
     * @see BackgroundTintHelper#getSupportBackgroundTintMode()
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null
                ? mBackgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    /**
     * @see AppCompatImageHelper#setSupportImageTintList(ColorStateList)
     */
    public void setSupportImageTintList(ColorStateList tint) {
        if (mImageHelper != null) {
            mImageHelper.setSupportImageTintList(tint);
        }
    }

    /**
     * @see android.widget.ImageView#getImageTintList()
     */
    public ColorStateList getSupportImageTintList() {
        if (mImageHelper != null) {
            return mImageHelper.getSupportImageTintList();
        }
        return null;
    }

    /**
     * @see AppCompatImageHelper#setSupportImageTintMode(PorterDuff.Mode)
     */
    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (mImageHelper != null) {
            mImageHelper.setSupportImageTintMode(tintMode);
        }
    }

    /**
     * @see android.widget.ImageView#getImageTintMode()
     */
    public PorterDuff.Mode getSupportImageTintMode() {
        if (mImageHelper != null) {
            return mImageHelper.getSupportImageTintMode();
        }
        return null;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Reapplies the image tint because the new bitmap arrives untinted.
        if (mImageHelper != null) {
            mImageHelper.applySupportImageTint();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mImageHelper != null) {
            mImageHelper.applySupportImageTint();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Loading is left entirely to the helper; super.setImageResource is not called here.
        mImageHelper.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mImageHelper != null) {
            mImageHelper.applySupportImageTint();
        }
    }

    @Override public boolean hasOverlappingRendering() {
        // Overlapping rendering is reported only when the helper and the platform view both report
        // it.
        return mImageHelper.hasOverlappingRendering()
                && super.hasOverlappingRendering();
    }
}
