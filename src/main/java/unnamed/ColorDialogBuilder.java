/*
 * Builds the colour picker dialog: the constructor wraps a new ColorWheelView in a padded frame
 * set as the builder's view, the setters pass through to the wheel, and create finishes the
 * builder.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog around a ColorWheelView; the caller sets its title and buttons on builder.
 */
public class ColorDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorWheelView pickerView;

    public ColorDialogBuilder(Context context, int themeResId) {
        builder = new AlertDialog.Builder(context, themeResId);
        // The wheel and frame use the builder's themed context, so they follow the dialog theme.
        pickerView = new ColorWheelView(builder.getContext());
        FrameLayout layout = new FrameLayout(builder.getContext());
        // 24dp of padding on the top and sides and none below; at density 2 that is 48 pixels.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(pickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(layout);
    }

    public void setInitialColor(int color) {
        pickerView.setInitialColor(color);
    }

    /**
     * setRenderer makes a fresh ColorWheelPainter whatever the type, and redraws the wheel.
     */
    public void setStyle(ColorWheelView.WheelType type) {
        pickerView.setRenderer(type);
    }

    public AlertDialog create() {
        return builder.create();
    }
}
