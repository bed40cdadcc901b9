/*
 * Handles the result of a business update request made from a BusinessFormFragment. Both paths
 * hide the fragment's progress bar first. A failure shows its message in a Snackbar. A success
 * with data may save the business to the session and then finishes the activity; a success without
 * data shows the server's message.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

public class BusinessUpdateCallback implements ApiCallback.ResponseListener {

    public final BusinessFormFragment fragment;

    public BusinessUpdateCallback(BusinessFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int status, String message, Object errorObject) {
        // Progress is hidden before any attachment check, so it runs even for a detached fragment.
        fragment.hideProgressBar();

        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (errorObject != null) {
                errorObject.toString();
            }
        }
        // Shown whether or not the fragment is attached, anchored on the submit button.
        Snackbar.make(fragment.btnSubmit, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object responseObject) {
        // Any response object that is not an ApiResponse makes this cast throw ClassCastException.
        final ApiResponse response = (ApiResponse) responseObject;
        fragment.hideProgressBar();

        // All success handling is skipped once the fragment has left its activity.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            if (response != null) {
                if (response.getData() != null) {
                    BusinessList businessList = response.getData();
                    // An empty stored id means no current company, so no business is saved.
                    String companyId = SessionManager.getInstance().preferences.getString("company_id", "");
                    // The session's business is refreshed only when the updated business is the
                    // stored company, with ids compared case-insensitively.
                    if (!companyId.isEmpty() && companyId.equalsIgnoreCase(businessList.getId())) {
                        fragment.saveBusinessData(
                                businessList.getUserId(),
                                businessList.getMobileNumber(),
                                businessList.getCompanyName(),
                                businessList.getCompanyEmail(),
                                businessList.getCompanyWebsite(),
                                businessList.getCompanyAddress(),
                                businessList.getCompanyDescription(),
                                businessList.getCompanyLogo(),
                                businessList.getCompanySocial(),
                                businessList.getDesignation(),
                                businessList.getYoutubeUsername(),
                                businessList.getFacebookUsername(),
                                businessList.getInstagramUsername(),
                                businessList.getWhatsappNumber(),
                                businessList.getId()
                        );
                    }
                    // The activity finishes whether or not the business matched the stored
                    // company.
                    fragment.baseActivity.finish();
                } else {
                    // A response without data keeps the form open and shows the server's message.
                    Snackbar.make(fragment.btnSubmit, response.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
