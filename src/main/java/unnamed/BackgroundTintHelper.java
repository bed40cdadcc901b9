package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 背景绑定辅助类
 */
public class BackgroundTintHelper {
    public final View view;
    public final DrawableManager drawableManager;
    /**
     * -1 means no background resource has been recorded.
     */
    public int backgroundResId = -1;
    /**
     * Scratch TintInfo reused by applySupportBackgroundTint so no object is allocated on each
     * call.
     */
    public TintInfo tmpInfo;
    /**
     * Tint taken from the background resource itself. backgroundTintInfo holds an explicitly set
     * tint and takes precedence over this one.
     */
    public TintInfo backgroundTintInternal;
    public TintInfo backgroundTintInfo;

    public BackgroundTintHelper(View view) {
        this.view = view;
        drawableManager = DrawableManager.get();
    }

    /**
     * 加载属性
     *
     * @param attrs        属性
     * @param defStyleAttr 样式属性
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArrayWrapper typedArrayWrapper = TypedArrayWrapper.obtain(view.getContext(), attrs,
                StyleableResources.ViewBackgroundHelper, defStyleAttr, 0);
        final View view = this.view;
        ViewUtils.saveAttributeDataForStyleable(view, view.getContext(), StyleableResources.ViewBackgroundHelper,
                attrs, typedArrayWrapper.typedArray, defStyleAttr, 0);
        try {
            // The background resource's own tint list is recorded before the explicit
            // backgroundTint attribute is applied.
            if (typedArrayWrapper.hasValue(StyleableResources.ViewBackgroundHelper_android_background)) {
                backgroundResId = typedArrayWrapper.getResourceId(StyleableResources.ViewBackgroundHelper_android_background, -1);
                ColorStateList tintList = drawableManager.getTintList(this.view.getContext(), backgroundResId);
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (typedArrayWrapper.hasValue(StyleableResources.ViewBackgroundHelper_backgroundTint)) {
                view.setBackgroundTintList(typedArrayWrapper.getColorStateList(StyleableResources.ViewBackgroundHelper_backgroundTint));
                // LL先兼容21
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            // Sync the drawable to the view's state and set it again so the new
                            // tint takes effect at once.
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
            if (typedArrayWrapper.hasValue(StyleableResources.ViewBackgroundHelper_backgroundTintMode)) {
                view.setBackgroundTintMode(TintModeHelper.parseTintMode(typedArrayWrapper.getInt(StyleableResources.ViewBackgroundHelper_backgroundTintMode, -1), null));
                // LL先兼容21
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
        } finally {
            // Recycled in finally, so this also happens when reading an attribute throws.
            typedArrayWrapper.typedArray.recycle();
        }
    }

    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        // Without a DrawableManager no internal tint is kept.
        setInternalBackgroundTint(drawableManager != null ? drawableManager.getTintList(view.getContext(), resId) : null);
        // 重新计算背景色调
        applySupportBackgroundTint();
    }

    public void reset() {
        backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    /**
     * 设置内部背景色调
     *
     * @param tint 色调
     */
    public void setInternalBackgroundTint(final ColorStateList tint) {
        // A null tint drops the internal TintInfo entirely, so applySupportBackgroundTint can no
        // longer fall back to it.
        if (tint != null) {
            if (backgroundTintInternal == null) {
                backgroundTintInternal = new TintInfo();
            }
            backgroundTintInternal.tintList = tint;
            backgroundTintInternal.hasTintList = true;
        } else {
            backgroundTintInternal = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * 设置支持背景颜色状态列表
     *
     * @param tint 背景颜色状态列表
     */
    public void setSupportBackgroundTintList(final ColorStateList tint) {
        if (backgroundTintInfo == null) {
            backgroundTintInfo = new TintInfo();
        }
        // A null list is still recorded with hasTintList true, so it counts as explicitly set.
        backgroundTintInfo.tintList = tint;
        backgroundTintInfo.hasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * 获取支持的背景颜色状态列表
     */
    public ColorStateList getSupportBackgroundTintList() {
        return backgroundTintInfo != null ? backgroundTintInfo.tintList : null;
    }

    /**
     * 设置支持的背景颜色模式
     *
     * @param tintMode 颜色模式
     */
    public void setSupportBackgroundTintMode(final PorterDuff.Mode tintMode) {
        if (backgroundTintInfo == null) {
            backgroundTintInfo = new TintInfo();
        }
        backgroundTintInfo.tintMode = tintMode;
        backgroundTintInfo.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * 获取支持的背景颜色模式
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintInfo != null ? backgroundTintInfo.tintMode : null;
    }

    /**
     * 应用支持通过填充
     */
    public void applySupportBackgroundTint() {
        final Drawable background = view.getBackground();
        if (background != null) {
            TintInfo tintInfo = null;
            // 判断是LL版本还是更高版本
            final boolean bookMashMallow=Build.VERSION.SDK_INT > 21;
            // Above API 21 the view-level tint is tried only when an internal tint exists. On API
            // 21 it is always tried, and below 21 never.
            if (bookMashMallow ? backgroundTintInternal != null : Build.VERSION.SDK_INT == 21) {
                if (tmpInfo == null) {
                    tmpInfo = new TintInfo();
                }
                tintInfo = tmpInfo;
                // Clear the reused scratch info so values from an earlier call do not carry over.
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ColorStateList tint = ViewUtils.getBackgroundTintList(view);
                if (tint != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = tint;
                }
                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = mode;
                }
                // If the view carries its own tint list or mode, that tint wins and the stored
                // infos are skipped.
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    DrawableManager.tintDrawable(background, tintInfo, this.view.getDrawableState());
                } else {
                    tintInfo = null;
                }
                // 已根据模式匹配过,now need not setting.
                if (tintInfo != null) {
                    return;
                }
            }

            // Otherwise an explicitly set tint is preferred over the one derived from the
            // resource.
            if (backgroundTintInfo != null) {
                DrawableManager.tintDrawable(background, backgroundTintInfo, this.view.getDrawableState());
            } else if (backgroundTintInternal != null) {
                DrawableManager.tintDrawable(background, backgroundTintInternal, this.view.getDrawableState());
            }
        }
    }
}
