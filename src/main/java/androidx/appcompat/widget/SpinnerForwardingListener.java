/*
 * Forwards touches from a source view to a spinner's drop-down popup, returning that popup as the
 * target and opening the spinner's popup first if it is hidden when canForward is asked.
 */
package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.view.menu.ShowableListMenu;

public class SpinnerForwardingListener extends PopupTouchForwarder {
    public final AppCompatSpinner spinner;
    public final AppCompatSpinner.DropdownPopup dropDownItem;

    public SpinnerForwardingListener(AppCompatSpinner spinner, View source,
                               AppCompatSpinner.DropdownPopup popup) {
        // The superclass receives the source view whose touches get forwarded.
        super(source);
        this.spinner = spinner;
        dropDownItem = popup;
    }

    @Override
    public ShowableListMenu getPopup() {
        return dropDownItem;
    }

    /**
     * Always returns true, so forwarding never stops here.
     */
    @Override
    @SuppressLint("SyntheticAccessor")
    public boolean canForward() {
        // Make sure the drop-down is shown.
        if (!spinner.getInternalPopup().isShowing()) {
            // Showing is checked on the spinner's internal popup, not on the stored drop-down;
            // showPopup runs only when it is hidden, so it is not shown twice.
            spinner.showPopup();
        }

        return true;
    }
}
