/*
 * Opens the store page for this app's package, records that the dialog should not show again, then
 * reports the pressed button to the optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Rate now": opens the app's store page and does not ask again.
 */
public class RatePositiveClickListener implements DialogInterface.OnClickListener {
    public final RateDialogOptions options;
    public final Context context;
    public final IndexListener listener;

    public RatePositiveClickListener(RateDialogOptions options, Context context, IndexListener listener) {
        this.options = options;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the start succeed when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // apply writes in the background. It uses the same file and key as the refusal path, so
        // both buttons stop the dialog in the same way.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (listener != null) {
            listener.onButtonClick(which);
        }
    }
}
