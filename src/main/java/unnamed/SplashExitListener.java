/*
 * Dialog click listener that finishes the SplashActivity it was given, whichever dialog and button
 * called it.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbelia.ui.activity.SplashActivity;

public class SplashExitListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashExitListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(final DialogInterface dialog, final int id) {
        this.activity.finish();
    }
}
