/*
 * Handles a button press on a rating dialog by recording the press time in private shared
 * preferences, then passing the button index to the listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final IndexListener listener;

    public RateDialogClickListener(Context context, IndexListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("android_rate_remind_interval");
        // Stores the current time in milliseconds since the epoch; apply writes it in the
        // background, so the listener runs without waiting for the write.
        editor.putLong("android_rate_remind_interval", new Date().getTime());
        editor.apply();

        if (listener != null) {
            listener.onButtonClick(which);
        }
    }
}
