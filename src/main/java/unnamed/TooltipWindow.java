/*
 * Holds a tooltip view inflated from the AppCompat tooltip layout, together with window parameters
 * for showing it as an application sub-panel. The constructor inflates the view, finds its message
 * text and fills in the layout parameters. hide() removes the view from the window manager, but
 * only when it is currently attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

public class TooltipWindow {

  public final int[] anchorLocation = new int[2];
  public final Context context;
  public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
  public final TextView messageView;
  public final int[] windowLocation = new int[2];
  public final Rect displayFrame = new Rect();
  public final View view;

  public void hide() {

    // A view with no parent is not attached to any window, and removing it would throw, so hide()
    // is a no-op in that case.
    if (view.getParent() == null) {
      return;
    }

    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    windowManager.removeView(view);
  }

  public TooltipWindow(Context context) {
    this.context = context;
    // Inflated with no parent, so the layout's root params are not applied; the window params
    // below size it instead.
    this.view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
    this.messageView = view.findViewById(R.id.message);
    layoutParams.setTitle(TooltipWindow.class.getSimpleName());
    layoutParams.packageName = this.context.getPackageName();
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
    // Neither focusable nor touchable, so key input and touches go to the windows behind the
    // tooltip.
    layoutParams.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
  }
}
