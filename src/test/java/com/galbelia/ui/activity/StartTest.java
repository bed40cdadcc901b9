/*
 * Robolectric tests of the app's start, built on ServerTest. They build real activities, move the
 * main looper by hand and read the results from shadows: started intents, dialogs, toasts,
 * notifications and preferences. login writes the session preferences of a signed-in user, and the
 * chosen end date decides whether the package has expired.
 */
package com.galbelia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.galbelia.R;
import com.galbelia.core.fcm.VPNFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AccountFragment;
import unnamed.BusinessListFragment;
import unnamed.CategoryFragment;
import unnamed.ServerTest;
import unnamed.SessionManager;
import unnamed.SignupFragment;
import unnamed.StatusDownloadFragment;

/** The app's start: splash routing, version check, main screen, rate and no-internet dialogs, push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Before
    public void idle() {
        // Drains the main looper so each test starts with no queued main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(String packageEndDate) {
        SessionManager session = SessionManager.getInstance();
        // commit writes at once, so the flag is saved before any activity reads it.
        session.editor.putBoolean("is_login", true).commit();
        session.saveUserDetails("1", "Asha", "9000000001", "9000000002", "asha@example.com", "", "Asha Sweets", "",
                "", "12 Long Market Road, Pune", "", "", "", "Owner", "", "", "", "");
        // Only the end date varies between callers; it alone decides expiry in these tests.
        session.savePackageDetails("1", "2020-01-01", packageEndDate);
    }

    /**
     * Builds the splash, runs two seconds of looper time so its routing can fire, checks that it
     * finished, and returns the intent it started.
     */
    static Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensSignUpWithoutSession() {
        Intent next = splashNext();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, next).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment) instanceof SignupFragment);
        // opened with no extras, the host starts with no screen in it
        BaseFragmentActivity empty = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment));
    }

    @Test
    public void loggedInUserGetsTheMainScreenWithItsTabsAndExpiryFromServerDate() {
        // An end date long past must set is_package_expired when the main screen starts.
        login("2000-01-01");
        assertEquals(GalbeLiaActivity.class.getName(), splashNext().getComponent().getClassName());
        GalbeLiaActivity main = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
        SharedPreferences prefs = SessionManager.getInstance().preferences;
        assertTrue(prefs.getBoolean("is_package_expired", false));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName()));
        int[] tabs = {R.id.nav_business, R.id.nav_download, R.id.nav_account};
        Class<?>[] screens = {BusinessListFragment.class, StatusDownloadFragment.class, AccountFragment.class};
        // Each tab must add its screen to the fragment manager under the screen's class name as
        // tag.
        for (int i = 0; i < tabs.length; i++) {
            main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(screens[i].getName()));
        }
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName());
        com.google.android.material.bottomnavigation.BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_home, nav.getSelectedItemId());
        // Going back to home must reuse the first CategoryFragment and hide the other screens, not
        // replace them.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(CategoryFragment.class.getName()));
        assertTrue(home.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName()).isHidden());
        // The first back press only warns with a toast and sets backPressedOnce.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertTrue(main.backPressedOnce);

        // A far-off end date on a newly built main screen must clear the expired flag.
        login("2999-01-01");
        Robolectric.buildActivity(GalbeLiaActivity.class).setup();
        assertFalse(prefs.getBoolean("is_package_expired", true));
    }

    @Test
    public void forcedUpdateAsksAndStopsTheSplash() {
        System.setProperty("remoteconfig.force_update_required", "true");
        System.setProperty("remoteconfig.force_update_current_version", "9.9");
        try {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
            // fetch and activate run before the splash is built, so VersionChecker reads the
            // forced update and the differing version when it starts.
            config.fetch(0);
            config.activate();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // The update button must open the store page with ACTION_VIEW.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().contains("id=com.galbelia"));
            // The same two seconds that splashNext waits; no start after them shows that the
            // dialog stopped the routing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(splash).getNextStartedActivity());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("remoteconfig.force_update_required");
            System.clearProperty("remoteconfig.force_update_current_version");
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetch(0);
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activate();
        }
    }

    @Test
    public void rateDialogShowsAfterEnoughLaunchesAndStoresTheChoice() {
        login("2999-01-01");
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0);
        // Early install and launch values make the rate dialog due; clearing RateManager.instance
        // stops an instance from an earlier test being reused.
        rate.edit().putLong("android_rate_install_date", 1L).putInt("android_rate_launch_times", 1).commit();
        unnamed.RateManager.instance = null;
        Robolectric.buildActivity(GalbeLiaActivity.class).setup();
        // Runs work queued up to six seconds ahead, covering any delay before the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Both buttons are clicked on the same showing: the neutral one must store a remind
        // interval, and the negative one must turn the dialog off.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rate.getLong("android_rate_remind_interval", 0) > 1L);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));
    }

    @Test
    public void offlineShowsTheNoInternetDialog() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app treat itself as offline; the old value is kept to
        // restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", new SignupFragment());
        // Pausing and resuming twice checks that repeated resumes leave one showing dialog, not
        // one per resume.
        Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().pause().resume().pause().resume();
        java.util.List<android.app.Dialog> showing = new java.util.ArrayList<>(ShadowAlertDialog.getShownDialogs());
        // The shadow keeps dialogs that were shown before, so only those still showing are
        // counted.
        showing.removeIf(shown -> !shown.isShowing());
        assertEquals(1, showing.size());
        AlertDialog dialog = (AlertDialog) showing.get(0);
        assertEquals(app.getString(R.string.no_internet_wifi), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network and sending the connectivity broadcast must dismiss the dialog.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushMessagePostsNotificationToTheRightScreenAndTokenIsStored() throws Exception {
        VPNFirebaseMessagingService service = Robolectric.setupService(VPNFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // These gcm.n keys make RemoteMessage carry a notification with this title and body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Diwali frames");
        data.putString("gcm.n.body", "New frames are ready");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Diwali frames", shadowOf(notification).getContentTitle());
        assertEquals("New frames are ready", shadowOf(notification).getContentText());
        // a message with a data payload only posts nothing
        Bundle dataOnly = new Bundle();
        dataOnly.putString("festival", "3");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // With no session, the notification's intent must open the sign-up screen.
        notification.contentIntent.send();
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, target).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment) instanceof SignupFragment);

        // Signed in, the same message must target the main screen; getSavedIntent reads the
        // PendingIntent's target without sending it.
        login("2999-01-01");
        service.onMessageReceived(new RemoteMessage(data));
        target = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(GalbeLiaActivity.class.getName(), target.getComponent().getClassName());

        // onNewToken must store the token under device_token in the session preferences.
        service.onNewToken("token-42");
        assertEquals("token-42", SessionManager.getInstance().preferences.getString("device_token", ""));
    }
}
