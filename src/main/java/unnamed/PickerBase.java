package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PickerBase {
    public final int requestCode;
    public Activity activity;
    public Fragment fragment;
    public int selectionLimit = 100;
    public static boolean debugEnabled;
    public boolean generateThumbnails, generateMetadata;
    public ImagePickerCallback callback;

    public PickerBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        initDebugFlag();
    }

    public PickerBase(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        initDebugFlag();
        // A picker rebuilt after the host was recreated still reports to its host.
        if (fragment instanceof ImagePickerCallback) {
            callback = (ImagePickerCallback) fragment;
        }
    }

    /** Starts the picking screen for this picker's request code, from the fragment if there is one. */
    public void startForResult(Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Copies the chosen images to local files in the background and hands them to the callback. */
    public void load(List<Uri> uris) {
        new Thread(new ImageLoadTask(getContext(), uris, generateThumbnails, generateMetadata, callback)).start();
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
