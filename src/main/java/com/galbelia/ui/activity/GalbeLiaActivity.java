/*
 * Main screen shown after the splash: it puts a category list into the fragment container,
 * switches tabs from the bottom navigation bar, and asks for the remote sections with the stored
 * session token. During creation it fetches a web page synchronously only to read the server's
 * Date header, then marks the session package as expired or active by comparing that date with the
 * stored end date. Five seconds later a posted task updates the rating counters in shared
 * preferences and may show a rating dialog. Each resume attaches a no-internet dialog to the
 * activity lifecycle, and back must be pressed twice within two seconds to exit.
 */
package com.galbelia.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galbelia.R;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;

import unnamed.AccountFragment;
import unnamed.ActivityIndexListener;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.BusinessListFragment;
import unnamed.CategoryFragment;
import unnamed.IndexListener;
import unnamed.NoInternetDialogProperties;
import unnamed.NoInternetStrings;
import unnamed.RateDialogClickListener;
import unnamed.RateDialogOptions;
import unnamed.RateDialogStyle;
import unnamed.RateManager;
import unnamed.RateNegativeClickListener;
import unnamed.RatePositiveClickListener;
import unnamed.SectionsListener;
import unnamed.SessionManager;
import unnamed.StatusDownloadFragment;

public class GalbeLiaActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by the first back press and cleared by the posted runnable 2000 ms later, so only a
     * second press inside that window exits.
     */
    public boolean backPressedOnce = false;
    public static int instance = 0;
    @Override
    public void onBackPressed() {

        // Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s exits; a
        // press at 2.5 s finds the flag cleared and starts a new window.
        if (backPressedOnce) {
            super.onBackPressed();
            // Ends the whole process after the activity finishes, not only this screen.
            System.exit(0);
        }else {
            this.backPressedOnce = true;
            Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
            // The no-argument Handler uses the calling thread's looper, which is the main thread
            // here, so the flag is reset on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mb_status);

        // An empty builder installs a VM policy with no checks enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // permitAll lets the main thread do the blocking network call below; without it Android
        // rejects network I/O on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        CategoryFragment fragment = new CategoryFragment();
        invalidateOptionsMenu();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is the class name because onNavigationItemSelected looks tabs up by exactly that
        // tag; a different tag would make the home tab be created twice.
        transaction.add(R.id.fragment_container, fragment, CategoryFragment.class.getName());
        transaction.commit();

        BottomNavigationView navView = findViewById(R.id.nav_view);

        navView.setOnNavigationItemSelectedListener(this);

        // Uses the server's Date header to decide whether the user's package has expired
        try {
            HttpClient httpclient = new DefaultHttpClient();
            // Prepare a request object
            HttpGet httpget = new HttpGet(System.getProperty("galbelia.date.url", "https://google.com/"));

            // Execute the request
            HttpResponse response;
            // Blocks onCreate until the server replies or the request fails.
            response = httpclient.execute(httpget);
            // Examine the response status

            StatusLine statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                String responseString = response.getFirstHeader("Date").getValue();
                // Locale.US makes English day and month names parse whatever the device language
                // is.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
                Date date = simpleDateFormat.parse(responseString);

                // Zero-padded year-month-day strings sort in date order, which is what lets the
                // plain string comparison below stand in for a date comparison.
                SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = formattedDate.format(date);
                HashMap<String, String> user = SessionManager.getInstance().getUserDetails();
                // With no stored user the expiry flag is left as it was.
                if (!user.isEmpty()) {
                    String end_date = user.get("package_end_date");
                    // Only an end date strictly later than today keeps the package active; an end
                    // date equal to today gives 0 and marks it expired.
                    if (end_date.compareTo(currentDate) > 0){
                        SessionManager.getInstance().setPackageExpired(false);
                    }else {
                        SessionManager.getInstance().setPackageExpired(true);
                    }
                }
            }else {
                //Closes the connection.
                response.getEntity().getContent().close();
                // A non-200 status becomes an IOException caught just below, so the expiry flag is
                // not touched.
                throw new IOException(statusLine.getReasonPhrase());
            }
        }  catch (ClientProtocolException e) {
            e.getMessage();
        } catch (IOException e) {
            e.getMessage();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String token = SessionManager.getInstance().getToken();
        ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);

        // Asynchronous; the result reaches a SectionsListener built around this activity, after
        // onCreate has returned.
        apiService.getSections(token).enqueue(new ApiCallback<>(new SectionsListener(this)));

        // Shows the rating dialog once the launch count and install date conditions are met
        new Handler().postDelayed(new Runnable() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                GalbeLiaActivity activity = GalbeLiaActivity.this;
                IndexListener clickListener = null;
                // Double-checked creation: the shared RateManager is built once from this activity
                // and reused on later runs.
                if (RateManager.instance == null) {
                    synchronized (RateManager.class) {
                        if (RateManager.instance == null) {
                            RateManager.instance = new RateManager(activity);
                        }
                    }
                }
                RateManager rateDialog = RateManager.instance;
                // Thresholds read by the condition below: the launch count must reach launchTimes,
                // while installDays and remindInterval go to isOverDate with the stored
                // timestamps.
                rateDialog.installDays = 2;
                rateDialog.launchTimes = 2;
                rateDialog.remindInterval = 3;
                rateDialog.options.showNeutralButton = true;
                // With debug true the condition below would pass on every run.
                rateDialog.debug = false;
                ActivityIndexListener listener = new ActivityIndexListener(activity);
                RateDialogOptions settings = rateDialog.options;
                // Stored weakly so the options do not keep the listener alive; it is resolved
                // again just before the buttons are built.
                settings.listener = new WeakReference<>(listener);

                // A stored install date of 0 means none was ever recorded, so the first run
                // records the current time.
                if (rateDialog.context.getSharedPreferences("android_rate_pref_file", 0)
                        .getLong("android_rate_install_date", 0L) == 0L) {
                    SharedPreferences.Editor installEditor = rateDialog.context
                            .getSharedPreferences("android_rate_pref_file", 0).edit();
                    installEditor.putLong("android_rate_install_date", new Date().getTime());
                    installEditor.apply();
                }
                Context context = rateDialog.context;
                // The counter rises each time this runnable runs. Example: a stored 1 becomes 2,
                // which reaches launchTimes of 2.
                int launchTimes = context.getSharedPreferences("android_rate_pref_file", 0)
                        .getInt("android_rate_launch_times", 0) + 1;
                SharedPreferences.Editor launchEditor = context.getSharedPreferences("android_rate_pref_file", 0).edit();
                launchEditor.putInt("android_rate_launch_times", launchTimes);
                launchEditor.apply();

                RateManager manager = RateManager.instance;
                // Unless debug is on, all four checks must hold: the agree flag (true when
                // missing), the launch count, and isOverDate on both the install date and the
                // remind timestamp, which reads as 0 when never stored.
                boolean meetsConditions = manager.debug
                        || (manager.context.getSharedPreferences("android_rate_pref_file", 0)
                        .getBoolean("android_rate_is_agree_show_dialog", true)
                        && manager.context.getSharedPreferences("android_rate_pref_file", 0)
                        .getInt("android_rate_launch_times", 0) >= manager.launchTimes
                        && RateManager.isOverDate(manager.context.getSharedPreferences("android_rate_pref_file", 0)
                        .getLong("android_rate_install_date", 0L), manager.installDays)
                        && RateManager.isOverDate(manager.context.getSharedPreferences("android_rate_pref_file", 0)
                        .getLong("android_rate_remind_interval", 0L), manager.remindInterval));
                if (meetsConditions) {
                    RateManager current = RateManager.instance;
                    // Five seconds after onCreate the activity may be closing, and a dialog cannot
                    // attach its window to a finishing activity.
                    if (!activity.isFinishing()) {
                        RateDialogOptions options = current.options;
                        int sdk = Build.VERSION.SDK_INT;
                        // Lollipop gets a custom style; 0 keeps the activity's default dialog
                        // theme.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,
                                sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1 ? RateDialogStyle.CustomLollipopDialogStyle : 0);
                        String message = options.messageText;
                        // Each text falls back to its resource id when no literal string was set.
                        dialogBuilder.setMessage(message == null ? activity.getString(options.messageResId) : message);
                        if (options.showTitle) {
                            String title = options.titleText;
                            dialogBuilder.setTitle(title == null ? activity.getString(options.titleResId) : title);
                        }
                        dialogBuilder.setCancelable(options.cancelable);
                        Reference<IndexListener> reference = options.listener;
                        if (reference != null) {
                            // Stays null if the weak reference was cleared; each button listener
                            // gets it as is.
                            clickListener = reference.get();
                        }
                        String positive = options.positiveText;
                        dialogBuilder.setPositiveButton(positive == null ? activity.getString(options.positiveTextResId) : positive,
                                new RatePositiveClickListener(options, activity, clickListener));
                        if (options.showNeutralButton) {
                            String neutral = options.neutralText;
                            dialogBuilder.setNeutralButton(neutral == null ? activity.getString(options.neutralTextResId) : neutral,
                                    new RateDialogClickListener(activity, clickListener));
                        }
                        if (options.showNegativeButton) {
                            String negative = options.negativeText;
                            dialogBuilder.setNegativeButton(negative == null ? activity.getString(options.negativeTextResId) : negative,
                                    new RateNegativeClickListener(activity, clickListener));
                        }
                        dialogBuilder.create().show();
                    }
                }
            }
        }, 5000);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Stays null for an id not in the switch, so false is returned and the item is not shown
        // as selected.
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Reusing the tagged instance keeps the state of a tab visited before.
                CategoryFragment categoryFragment = (CategoryFragment) fragmentManager.findFragmentByTag(CategoryFragment.class.getName());
                fragment = categoryFragment;
                if (categoryFragment == null) {
                    fragment = new CategoryFragment();
                }
                break;
            case R.id.nav_business:
                BusinessListFragment businessFragment = (BusinessListFragment) fragmentManager.findFragmentByTag(BusinessListFragment.class.getName());
                fragment = businessFragment;
                if (businessFragment == null) {
                    fragment = new BusinessListFragment();
                }
                break;
            case R.id.nav_download:
                StatusDownloadFragment statusDownloadFragment = (StatusDownloadFragment) fragmentManager.findFragmentByTag(StatusDownloadFragment.class.getName());
                fragment = statusDownloadFragment;
                if (statusDownloadFragment == null) {
                    fragment = new StatusDownloadFragment();
                }
                break;
            case R.id.nav_account:
                AccountFragment accountFragment = (AccountFragment) fragmentManager.findFragmentByTag(AccountFragment.class.getName());
                fragment = accountFragment;
                if (accountFragment == null) {
                    fragment = new AccountFragment();
                }
                break;
        }
        invalidateOptionsMenu();
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The other tab screens are hidden, so the chosen one is in front; one that exists is
            // shown again as it was.
            for (Fragment tab : fragmentManager.getFragments()) {
                // Only fragments inside the tab container are hidden; the chosen one is skipped so
                // it is never hidden and shown in the same transaction.
                if (tab != fragment && tab.getId() == R.id.fragment_container) {
                    transaction.hide(tab);
                }
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // Added with its class name as tag so the next selection of this tab finds it.
                transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
            }
            transaction.commit();
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();

        Lifecycle lifecycle = getLifecycle();

        // Built again on every resume, so each return to the screen attaches a fresh dialog.
        NoInternetDialogProperties dialogProperties = new NoInternetDialogProperties();

        dialogProperties.setConnectionCallback(null);
        // The dialog cannot be dismissed until connectivity changes.
        dialogProperties.setCancelable(false);
        dialogProperties.setNoInternetConnectionTitle(getString(NoInternetStrings.default_title));
        dialogProperties.setNoInternetConnectionMessage(getString(NoInternetStrings.default_message));
        dialogProperties.setShowInternetOnButtons(true);
        dialogProperties.setPleaseTurnOnText(getString(NoInternetStrings.please_turn_on));
        dialogProperties.setWifiOnButtonText(getString(NoInternetStrings.wifi));
        dialogProperties.setMobileDataOnButtonText(getString(NoInternetStrings.mobile_data));

        dialogProperties.setOnAirplaneModeTitle(getString(NoInternetStrings.default_title));
        dialogProperties.setOnAirplaneModeMessage(getString(NoInternetStrings.default_airplane_mode_message));
        dialogProperties.setPleaseTurnOffText(getString(NoInternetStrings.please_turn_off));
        dialogProperties.setAirplaneModeOffButtonText(getString(NoInternetStrings.airplane_mode));
        dialogProperties.setShowAirplaneModeOffButtons(true);
        // The instance is not kept; it is tied to the activity only through the lifecycle passed
        // in.
        new NoInternetDialogSignal(this, lifecycle, dialogProperties, null);
    }
}
