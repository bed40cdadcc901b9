/*
 * Sets up process-wide state when the app starts. It first wires the SessionManager singleton to
 * the application context, its preferences and a shared editor, which other classes read and write
 * later. It then starts Firebase and gives Remote Config defaults for a forced-update check,
 * before fetching and activating remote values in the background.
 */
package com.galbelia.ui;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import unnamed.SessionManager;

public class GalbeLiaApplication extends Application {

    public static final String TAG = GalbeLiaApplication.class.getSimpleName();
    public String versionName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        SessionManager session = SessionManager.getInstance();
        Context applicationContext = getApplicationContext();
        session.context = applicationContext;
        // The preferences file is named after the package, opened with the mode SessionManager
        // holds. One editor is created here and shared, so callers put their values on it and then
        // commit.
        session.preferences = applicationContext.getSharedPreferences(applicationContext.getApplicationInfo().packageName, session.mode);
        session.editor = session.preferences.edit();
        // Firebase from the app's settings (res/values/firebase.xml), before anything asks for it
        FirebaseApp.initializeApp(this);
        // The only checked failure is the app not finding its own package. If that happens,
        // versionName stays "" and none of the Remote Config setup runs.
        try{
            versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            HashMap<String, Object> configDefaults = new HashMap<>();
            configDefaults.put("force_update_required", false);
            // The default remote version is the installed version. Until a fetch succeeds, the
            // remote version therefore equals the local one.
            configDefaults.put("force_update_current_version", versionName);
            configDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.galbelia");
            remoteConfig.setDefaultsAsync(configDefaults);

            // The argument is a cache expiration of 10 seconds: values fetched more recently than
            // that are reused rather than fetched again. Fetched values take effect only once
            // activate() runs, which happens only on success; on failure the defaults or earlier
            // activated values stay in force.
            remoteConfig.fetch(10)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                remoteConfig.activate();
                            }
                        }
                    });

        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

}
