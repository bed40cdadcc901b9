/*
 * Draws an action bar container's background by delegating to the container's own drawables,
 * reading the container's fields on every call rather than keeping copies. In split mode only the
 * split drawable is used. Otherwise the base drawable is drawn, with the stacked one on top when
 * the container is stacked. Outline queries make the same split/non-split choice but never consult
 * the stacked drawable.
 */
package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackgroundDrawable extends Drawable {
  public final ActionBarContainer container;

  public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
    this.container = actionBarContainer;
  }

  @Override
  public void draw(Canvas canvas) {
    // Split mode draws only the split drawable; a null one leaves the canvas untouched.
    if (this.container.mIsSplit) {
      if (this.container.mSplitBackground != null) {
        this.container.mSplitBackground.draw(canvas);
      }
    } else {
      if (this.container.mBackground != null) {
        this.container.mBackground.draw(canvas);
      }
      // Drawn after the base so it paints over it, and only when both the drawable is non-null and
      // the stacked flag is set.
      if (this.container.mStackedBackground != null && this.container.mIsStacked) {
        this.container.mStackedBackground.draw(canvas);
      }
    }
  }

  @Override
  public void getOutline(Outline outline) {
    if (this.container.mIsSplit) {
      if (this.container.mSplitBackground != null) {
        this.container.mSplitBackground.getOutline(outline);
      }
    } else if (this.container.mBackground != null) {
      this.container.mBackground.getOutline(outline);
    }
  }

  /**
   * Alpha and color filter are ignored here, so the delegated drawables keep whatever settings
   * they already have.
   */
  @Override
  public void setAlpha(int i) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    // Reports no fixed opacity, since what gets drawn varies with the container's state.
    return PixelFormat.UNKNOWN;
  }
}
