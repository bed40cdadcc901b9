/*
 * Walks the app's real start: it takes the package manager's launcher intent, builds that
 * activity, runs the main looper, prints the activity and its fragments, then builds whichever
 * activity was started next. intentClass turns each intent's component name into the class
 * Robolectric builds.
 */
package com.galbelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity, then
 * follows each activity it starts and prints what is on screen. Not a test; run by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The run stops at the fifth activity, or earlier when an activity starts nothing, so
        // screens that keep starting each other cannot loop without end.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            // Runs main-thread work queued within six seconds, so delayed starts have happened
            // before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            System.out.println("started " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("  showing " + fragment.getClass().getName());
                }
            }
            // Null when the activity started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // A class that is not found fails the run with an unchecked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
