package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Stores the device's Firebase instance token in the session as "device_token", the key the
 * messaging service also keeps it under.
 */
public class InstanceIdListener implements OnSuccessListener<InstanceIdResult> {

    public final RegisterBusinessFragment fragment;

    public InstanceIdListener(RegisterBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        SessionManager session = SessionManager.getInstance();
        session.editor.putString("device_token", result.getToken());
        session.editor.commit();
    }
}
