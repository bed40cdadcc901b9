package unnamed;

import android.widget.Toast;

import com.galbelia.ui.activity.GalbeLiaActivity;

/**
 * Takes the sections answer of the main screen; a failure is shown to the user.
 */
public class SectionsListener implements ApiCallback.ResponseListener<BaseResponse> {
    public final GalbeLiaActivity activity;

    public SectionsListener(GalbeLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // a refusal in the body is shown like an HTTP error
        if (response != null && response.status == 0) {
            onFailure(0, response.getMessage(), response);
        }
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        if (!activity.isFinishing() && message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
