/*
 * A PopupWindow that reads the appcompat PopupWindow attributes to set anchor overlap and the
 * background. An overlapAnchor value is applied only if the style sets it. A background given as a
 * resource id is loaded through AppCompatDrawableManager, while any other value is read straight
 * from the TypedArray.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.widget.PopupWindowCompat;

public class StyledPopupWindow extends PopupWindow {
    public StyledPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PopupWindow, defStyleAttr, defStyleRes);

        // Without a value, overlap is left at the platform default rather than forced to false.
        if (a.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
            PopupWindowCompat.setOverlapAnchor(this, a.getBoolean(
                    R.styleable.PopupWindow_overlapAnchor, false));
        }

        final Drawable bg;
        int resourceId;
        // The assignment sits in the condition so the id is read only when the attribute exists;
        // zero means it is not a resource reference.
        if (a.hasValue(R.styleable.PopupWindow_android_popupBackground) &&
                (resourceId = a.getResourceId(R.styleable.PopupWindow_android_popupBackground, 0)) != 0) {
            bg = AppCompatDrawableManager.get().getDrawable(context, resourceId);
        } else {
            // This can be null when the attribute is missing, leaving the popup without a
            // background.
            bg = a.getDrawable(R.styleable.PopupWindow_android_popupBackground);
        }
        setBackgroundDrawable(bg);

        // The TypedArray is recycled only after the last read; reading it afterwards is not
        // allowed.
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Each override forwards to PopupWindow with the same arguments.
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, yoff, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
