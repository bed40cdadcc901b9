package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.Fragment;

public abstract class PickerBase {
    public final int requestCode;
    public Activity activity;
    public Fragment fragment;
    public int selectionLimit = 100;
    public static boolean debugEnabled;

    public PickerBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        initDebugFlag();
    }

    public PickerBase(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        initDebugFlag();
    }

    /**
     * Prefers the activity; otherwise uses the fragment's host activity. Returns null when neither
     * is set, or when the fragment is not attached.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) public Context getContext() {
        if (activity != null) {
            return activity;
        } else if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }


    /**
     * Runs from both constructors, so a context must be available by then. The flag is static, so
     * the most recently built picker sets it for every instance.
     */
    public final void initDebugFlag() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "com.kbeanie.multipicker.preferences", Context.MODE_PRIVATE
        );
        debugEnabled = sharedPreferences.getBoolean("key_debug", false);
    }
}
