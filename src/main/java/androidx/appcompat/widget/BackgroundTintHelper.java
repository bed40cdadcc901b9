/*
 * Keeps a view's background drawable tinted by merging three tint sources: the tint the drawable
 * manager gives for the background resource (backgroundTintInternal), the tint set through the
 * support setters (backgroundTintInfo), and the view's own framework tint list and mode.
 * loadFromAttributes reads the background, tint and tint-mode attributes from XML. Every setter,
 * and reset, ends by calling applySupportBackgroundTint, which re-tints the current background
 * drawable. On API 21, or above 21 when an internal tint exists, the view's own tint wins if it
 * has a list or a mode. Otherwise the support tint is applied, and failing that the internal one.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.core.view.ViewCompat;

/**
 * 背景绑定辅助类
 */
public class BackgroundTintHelper {
    public final View view;
    public final AppCompatDrawableManager drawableManager;
    /**
     * Resource id of the background, or -1 when none is known; reset puts it back to -1.
     */
    public int backgroundResId = -1;
    /**
     * Scratch TintInfo reused by applySupportBackgroundTint and cleared at the start of each use
     * there.
     */
    public TintInfo tmpInfo;
    /**
     * Tint the drawable manager supplies for the background resource; null when it supplies none.
     */
    public TintInfo backgroundTintInternal;
    /**
     * Tint set through the support setters; once created it stays non-null, since reset does not
     * touch it.
     */
    public TintInfo backgroundTintInfo;

    public BackgroundTintHelper(View view) {
        this.view = view;
        // Taken from a shared getter; setBackgroundResource still checks it for null before use.
        drawableManager = AppCompatDrawableManager.get();
    }

    /**
     * 加载属性
     *
     * @param attrs        属性
     * @param defStyleAttr 样式属性
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The wrapper holds a TypedArray that the finally block recycles.
        TintTypedArray typedArrayWrapper = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs,
                R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        final View view = this.view;
        // Records the attributes and their resolved values on the view through ViewCompat before
        // any of them are read.
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.ViewBackgroundHelper,
                attrs, typedArrayWrapper.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            if (typedArrayWrapper.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                // Reads the background attribute as a resource id, with -1 as the fallback.
                backgroundResId = typedArrayWrapper.getResourceId(R.styleable.ViewBackgroundHelper_android_background, -1);
                // Only a non-null manager tint replaces the internal tint here; a null result
                // leaves it unchanged.
                ColorStateList tintList = drawableManager.getTintList(this.view.getContext(), backgroundResId);
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (typedArrayWrapper.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                // The XML tint goes to the view's framework tint, not to backgroundTintInfo, so
                // applySupportBackgroundTint picks it up through ViewCompat.getBackgroundTintList.
                view.setBackgroundTintList(typedArrayWrapper.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
                // LL先兼容21
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 the current background is set again, with the view's drawable
                    // state copied to it first when it is stateful, but only when a tint list or
                    // mode is present.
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
            if (typedArrayWrapper.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                // The mode is read with -1 as the fallback and passed to
                // DrawableUtils.parseTintMode with null as its default; the API 21 step below
                // repeats the one above.
                view.setBackgroundTintMode(DrawableUtils.parseTintMode(typedArrayWrapper.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
                // LL先兼容21
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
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
            // Recycling in finally releases the array even when a read above throws.
            typedArrayWrapper.getWrappedTypeArray().recycle();
        }
    }

    /**
     * Records the new id and swaps the internal tint for whatever the manager returns for it; a
     * null result removes the internal tint.
     */
    public void setBackgroundResource(int resId) {
        this.backgroundResId = resId;
        setInternalBackgroundTint(drawableManager != null ? drawableManager.getTintList(view.getContext(), resId) : null);
        // 重新计算背景色调
        applySupportBackgroundTint();
    }

    /**
     * Forgets the resource and the internal tint; a tint set through the support setters stays.
     */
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
        // A null tint drops the TintInfo entirely rather than storing a null list, so the
        // backgroundTintInternal != null test in applySupportBackgroundTint fails.
        if (tint != null) {
            if (backgroundTintInternal == null) {
                backgroundTintInternal = new TintInfo();
            }
            backgroundTintInternal.mTintList = tint;
            backgroundTintInternal.mHasTintList = true;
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
        // mHasTintList becomes true even for a null list, so an explicit null still counts as set
        // when the drawable is tinted.
        if (backgroundTintInfo == null) {
            backgroundTintInfo = new TintInfo();
        }
        backgroundTintInfo.mTintList = tint;
        backgroundTintInfo.mHasTintList = true;
        applySupportBackgroundTint();
    }

    /**
     * 获取支持的背景颜色状态列表
     */
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null both when no tint was ever set and when null was set.
        return backgroundTintInfo != null ? backgroundTintInfo.mTintList : null;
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
        backgroundTintInfo.mTintMode = tintMode;
        backgroundTintInfo.mHasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * 获取支持的背景颜色模式
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintInfo != null ? backgroundTintInfo.mTintMode : null;
    }

    /**
     * 应用支持通过填充
     */
    public void applySupportBackgroundTint() {
        // Nothing is tinted while the view has no background drawable.
        final Drawable background = view.getBackground();
        if (background != null) {
            TintInfo tintInfo = null;
            // 判断是LL版本还是更高版本
            final boolean afterLollipop=Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP;
            // Example: on API 21 this block always runs; on API 23 it runs only when an internal
            // tint exists; below 21 it never runs.
            if (afterLollipop ? backgroundTintInternal != null : Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                if (tmpInfo == null) {
                    tmpInfo = new TintInfo();
                }
                tintInfo = tmpInfo;
                // Clears what the previous call left in the shared scratch object.
                tintInfo.mTintList = null;
                tintInfo.mHasTintList = false;
                tintInfo.mTintMode = null;
                tintInfo.mHasTintMode = false;
                ColorStateList tint = ViewCompat.getBackgroundTintList(view);
                if (tint != null) {
                    tintInfo.mHasTintList = true;
                    tintInfo.mTintList = tint;
                }
                PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    tintInfo.mHasTintMode = true;
                    tintInfo.mTintMode = mode;
                }
                // Example: the view has a tint list but no mode, so the drawable gets the view's
                // tint and the method returns; with neither set, control falls through to the
                // checks below.
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    AppCompatDrawableManager.tintDrawable(background, tintInfo, this.view.getDrawableState());
                } else {
                    tintInfo = null;
                }
                // 已根据模式匹配过,now need not setting.
                if (tintInfo != null) {
                    return;
                }
            }

            // The support tint takes priority over the manager's tint; when both exist, only
            // backgroundTintInfo is applied.
            if (backgroundTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, backgroundTintInfo, this.view.getDrawableState());
            } else if (backgroundTintInternal != null) {
                AppCompatDrawableManager.tintDrawable(background, backgroundTintInternal, this.view.getDrawableState());
            }
        }
    }
}
