package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * Fills the subscription screen's plans from the server, sets up the pager, then asks for the
 * user's package so the pager can mark it.
 */
public class PlanListCallback implements ApiCallback.ResponseListener<PlanListResponse> {

    public final LoginFragment fragment;

    public PlanListCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PlanListResponse response) {
        fragment.hideProgressBar();
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        fragment.subscriptionArrayList.clear();
        if (response != null && response.getData() != null && response.getData().planList != null) {
            fragment.subscriptionArrayList.addAll(response.getData().planList);
        }
        LoginFragment.setupPlanPager(fragment);
        LoginFragment.loadUserPackage(fragment);
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        fragment.hideProgressBar();
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        Snackbar.make(fragment.viewPager2, String.valueOf(message), Snackbar.LENGTH_LONG).show();
    }
}
