/*
 * Stand-in for the no-internet dialog library (not served by Maven Central). Tied to the
 * activity's lifecycle: for the one resumed stretch in which it is made it watches connectivity
 * and shows the configured dialog whenever the device has no connection (the airplane-mode texts
 * when airplane mode is on), with buttons that open the matching settings; the dialog closes once
 * the connection is back. At the pause it stops observing, as the activity makes a new one at
 * each resume.
 */
package org.imaginativeworld.oopsnointernet.dialogs.signal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.NoInternetDialogProperties;

public class NoInternetDialogSignal implements LifecycleEventObserver {

    public final Activity activity;
    public final NoInternetDialogProperties properties;
    public AlertDialog dialog;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public NoInternetDialogSignal(Activity activity, Lifecycle lifecycle, NoInternetDialogProperties properties, Object callback) {
        this.activity = activity;
        this.properties = properties;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            update();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            activity.unregisterReceiver(receiver);
            dismiss();
            source.getLifecycle().removeObserver(this);
        }
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void update() {
        if (isConnected()) {
            dismiss();
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        boolean airplane = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(properties.cancelable);
        if (airplane) {
            builder.setTitle(properties.onAirplaneModeTitle)
                    .setMessage(properties.onAirplaneModeMessage + "\n" + properties.pleaseTurnOffText);
            if (properties.showAirplaneModeOffButtons) {
                builder.setPositiveButton(properties.airplaneModeOffButtonText, (d, w) -> openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            }
        } else {
            builder.setTitle(properties.noInternetConnectionTitle)
                    .setMessage(properties.noInternetConnectionMessage + "\n" + properties.pleaseTurnOnText);
            if (properties.showInternetOnButtons) {
                builder.setPositiveButton(properties.wifiOnButtonText, (d, w) -> openSettings(Settings.ACTION_WIFI_SETTINGS))
                        .setNegativeButton(properties.mobileDataOnButtonText, (d, w) -> openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS));
            }
        }
        dialog = builder.show();
    }

    private void openSettings(String action) {
        activity.startActivity(new Intent(action));
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
