/*
 * Launch screen that reads the installed version name and starts a version check that reports back
 * to this activity. Only when the installed version matches VersionInfo.requiredVersion does it
 * wait 1.5 seconds and then open signup when the user is not logged in, or the main screen
 * otherwise.
 */
package com.galbelia.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelia.R;

import unnamed.SignupFragment;
import unnamed.BaseFragment;
import unnamed.VersionInfo;
import unnamed.VersionChecker;
import unnamed.SessionManager;

public class SplashActivity extends AppCompatActivity implements VersionChecker.Listener {

    /**
     * Empty until onCreate reads it from the package manager.
     */
    public String versionName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            VersionChecker.Builder checker = VersionChecker.with(this);
            // The listener must be set before start so the check can report back.
            checker.listener = this;
            checker.start();
            // Case is ignored; on a mismatch nothing is scheduled and the splash screen stays
            // open.
            if (VersionInfo.requiredVersion.equalsIgnoreCase(versionName)) {
                new Handler().postDelayed(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        // A missing is_login entry counts as logged out.
                        if (!SessionManager.getInstance().preferences.getBoolean("is_login", false)) {
                            startBaseFragment(SplashActivity.this, new SignupFragment());

                        } else {
                            startMainActivity(SplashActivity.this);
                        }
                    }
                }, 1500);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startBaseFragment(SplashActivity splashActivity, BaseFragment baseFragment) {
        final Intent intent = new Intent(splashActivity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", baseFragment);
        splashActivity.startActivity(intent);
        // Finishing the splash means back from the next screen does not return here.
        splashActivity.finish();
    }

    public static void startMainActivity(SplashActivity splashActivity) {
        final Intent mainActivity = new Intent(splashActivity, GalbeLiaActivity.class);
        splashActivity.startActivity(mainActivity);
        splashActivity.finish();
    }

    public static void openUrl(SplashActivity splashActivity, String url) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK opens the browser in its own task, apart from this app's back stack.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        splashActivity.startActivity(browserIntent);
    }
}
