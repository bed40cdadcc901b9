/*
 * Handles the rate dialog's refusal. It stores false under "android_rate_is_agree_show_dialog" in
 * a private preferences file, then passes the pressed button to the listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "No, thanks": the rate dialog is not shown again.
 */
public class RateNegativeClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final IndexListener listener;

    public RateNegativeClickListener(Context context, IndexListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        // The listener is optional; when it is null the callback is skipped.
        if (listener != null) {
            listener.onButtonClick(which);
        }
    }
}
