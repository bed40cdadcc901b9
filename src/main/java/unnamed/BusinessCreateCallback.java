package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * Handles the answer to adding a business from BusinessFormFragment: the form closes once the
 * server returns the stored business, and the list reloads when it resumes.
 */
public class BusinessCreateCallback implements ApiCallback.ResponseListener<ApiResponse> {

    public final BusinessFormFragment fragment;

    public BusinessCreateCallback(BusinessFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        fragment.hideProgressBar();
        if (fragment.getActivity() == null || !fragment.isAdded() || response == null) {
            return;
        }
        if (response.getData() != null) {
            fragment.baseActivity.finish();
        } else {
            Snackbar.make(fragment.btnSubmit, response.getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        fragment.hideProgressBar();
        if (fragment.getActivity() != null && fragment.isAdded()) {
            Snackbar.make(fragment.btnSubmit, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
