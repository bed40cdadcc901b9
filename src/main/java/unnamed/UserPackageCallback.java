/*
 * Handles the server's reply to a profile request made for a LoginFragment. On success it saves
 * the package id and dates in SessionManager, sets LoginFragment.subscriptionStatus to 1 or 0,
 * refreshes the fragment's plan list and calls showEndDate; on failure only showEndDate runs. Both
 * paths first check that the fragment is still attached.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores the user's package that the server answers, marks whether it is still running (its end
 * date after today), redraws the plans and shows the end date.
 */
public class UserPackageCallback implements ApiCallback.ResponseListener<ProfileResponse> {

    public final LoginFragment fragment;

    public UserPackageCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ProfileResponse response) {
        // A fragment that was detached before the reply, or a reply without data, is ignored, and
        // nothing is saved.
        if (fragment.getActivity() == null || !fragment.isAdded() || response == null || response.getData() == null) {
            return;
        }
        UserDetail user = response.getData();
        SessionManager.getInstance().savePackageDetails(user.getPackageId(), user.getStartDate(), user.getEndDate());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Running needs a non-empty package id and an end date later than today. Dates in
        // yyyy-MM-dd form compare as text in date order, and an end date equal to today counts as
        // not running.
        boolean running = user.getPackageId() != null && !user.getPackageId().isEmpty()
                && user.getEndDate() != null && user.getEndDate().compareTo(today) > 0;
        LoginFragment.subscriptionStatus = running ? 1 : 0;
        if (fragment.subscriptionAdapter != null) {
            fragment.subscriptionAdapter.notifyDataSetChanged();
        }
        LoginFragment.showEndDate(fragment);
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        if (fragment.getActivity() != null && fragment.isAdded()) {
            LoginFragment.showEndDate(fragment);
        }
    }
}
