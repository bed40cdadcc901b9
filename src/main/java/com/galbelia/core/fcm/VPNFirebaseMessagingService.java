/*
 * Turns each incoming push message that has a notification part into a system notification, and
 * stores each refreshed device token. The screen the notification opens depends on the "is_login"
 * flag in the shared SessionManager preferences: a logged-in user lands on GalbeLiaActivity,
 * anyone else on BaseFragmentActivity with a SignupFragment as its launch fragment. Both callbacks
 * rely on SessionManager's preferences and editor, which GalbeLiaApplication.onCreate fills in
 * when the process starts, before any service is created.
 */
package com.galbelia.core.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;

import unnamed.SessionManager;
import unnamed.SignupFragment;

public class VPNFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String strNotifTitle, notifContent;

        // A message with a data payload only has no title or text to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        strNotifTitle = remoteMessage.getNotification().getTitle();
        notifContent = remoteMessage.getNotification().getBody();
        Intent notificationIntent;
        // A missing "is_login" key reads as false, so a fresh install is sent down the signup
        // path.
        if (SessionManager.getInstance().preferences.getBoolean("is_login", false)) {
            notificationIntent = new Intent(VPNFirebaseMessagingService.this, GalbeLiaActivity.class);
        } else {
            notificationIntent = new Intent(VPNFirebaseMessagingService.this, BaseFragmentActivity.class);
            // BaseFragmentActivity reads this extra back with getSerializableExtra and casts it to
            // BaseFragment, so the fragment must be Serializable and a BaseFragment subclass.
            notificationIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", new SignupFragment());
        }
        // NEW_TASK is needed because this starts an activity from a service rather than from an
        // activity. CLEAR_TASK empties the existing task, so the opened screen is the only one in
        // it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(VPNFirebaseMessagingService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        String CHANNEL_ID = getString(R.string.default_notification_channel_id);
        RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Notification builder: small icon, accent color, title, text, auto cancel and tap intent
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.app_bg);
        notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));
        notificationBuilder.setContentTitle(strNotifTitle);
        notificationBuilder.setContentText(notifContent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) VPNFirebaseMessagingService.this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (API 26) on. Creating a channel with
        // an ID that already exists does not add a second channel, so calling this on every
        // message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Every notification uses ID 0, so a new message replaces the one still shown instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SessionManager session = SessionManager.getInstance();
        session.editor.putString("device_token", token);
        // commit() writes the token to disk synchronously and returns whether the write succeeded,
        // unlike apply().
        session.editor.commit();
    }
}
