package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class SpinnerForwardingListener extends ForwardingListener {
    public final SpinnerView spinner;
    public final DropDownItem dropDownItem;

    public SpinnerForwardingListener(SpinnerView spinner, View source,
                               DropDownItem popup) {
        super(source);
        this.spinner = spinner;
        dropDownItem = popup;
    }

    @Override
    public ShowablePopup getPopup() {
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
            spinner.showPopup();
        }

        return true;
    }
}
