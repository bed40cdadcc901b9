package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.galbelia.R;
import com.galbelia.ui.activity.SplashActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Forced-update check against the remote config: it records the required version and, when an
 * update is forced and the installed version differs, asks the user to update.
 */
public class VersionChecker {

    /** The screen that the update dialog belongs to. */
    public interface Listener {
    }

    public static Builder with(SplashActivity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        public final SplashActivity activity;
        public Listener listener;

        public Builder(SplashActivity activity) {
            this.activity = activity;
        }

        public void start() {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            VersionInfo.requiredVersion = remoteConfig.getString("force_update_current_version");
            if (listener != null && remoteConfig.getBoolean("force_update_required")
                    && !VersionInfo.requiredVersion.equalsIgnoreCase(activity.versionName)) {
                final String storeUrl = remoteConfig.getString("force_update_store_url");
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.title_update)
                        .setMessage(activity.getString(R.string.msg_update, VersionInfo.requiredVersion))
                        .setCancelable(false)
                        .setPositiveButton(R.string.btn_update, (dialog, which) -> SplashActivity.openUrl(activity, storeUrl))
                        .setNegativeButton(R.string.btn_no_thanks, new SplashExitListener(activity))
                        .show();
            }
        }
    }
}
