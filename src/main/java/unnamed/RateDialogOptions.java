package unnamed;

import com.galbelia.R;

import java.lang.ref.Reference;

/**
 * Texts and buttons of the rate dialog; a text set here wins over its resource id.
 */
public class RateDialogOptions {
    public boolean showNeutralButton = true;
    public boolean showNegativeButton = true;
    public boolean showTitle = true;
    public boolean cancelable = false;
    public String titleText;
    public String messageText;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    public int titleResId = R.string.rate_dialog_title;
    public int messageResId = R.string.rate_dialog_message;
    public int positiveTextResId = R.string.rate_dialog_ok;
    public int neutralTextResId = R.string.rate_dialog_cancel;
    public int negativeTextResId = R.string.rate_dialog_no;
    public Reference<IndexListener> listener;
}
