package unnamed;

import android.widget.Toast;

/**
 * Handles the answer to registering from RegisterBusinessFragment: the registered user is stored
 * and the main screen opens; a refusal or a network error is shown to the user.
 */
public class RegisterCallback implements ApiCallback.ResponseListener<ProfileResponse> {

    public final RegisterBusinessFragment fragment;

    public RegisterCallback(RegisterBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ProfileResponse response) {
        fragment.hideProgressBar();
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (response != null && response.getData() != null) {
            RegisterBusinessFragment.onRegisterSuccess(fragment, response.getData());
        } else {
            fragment.onError(response == null ? null : response.getMessage());
        }
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        fragment.hideProgressBar();
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.onError(message);
        }
    }
}
