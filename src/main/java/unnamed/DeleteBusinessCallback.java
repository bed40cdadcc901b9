/*
 * Handles the server reply to a business deletion for a BusinessListFragment. On success it shows
 * a confirmation, drops the row at the stored position from the fragment's list and adapter, and
 * refreshes the screen. On failure it shows the server message. Both paths touch the UI only while
 * the fragment is still attached to an activity.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import com.galbelia.R;

public class DeleteBusinessCallback implements ApiCallback.ResponseListener {
    public final BusinessListFragment fragment;
    /**
     * Index of the deleted business in fragment.businesses, fixed when the callback is created.
     */
    public final int position;

    public DeleteBusinessCallback(BusinessListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        BaseResponse deleteBusinessResponse = (BaseResponse) response;
        fragment.hideProgressBar();
        // A detached fragment has no activity or resources, so the UI work is skipped.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.hideProgressBar();
            // A null response shows no confirmation and removes nothing.
            if (deleteBusinessResponse != null) {
                Snackbar.make(fragment.recyclerView, fragment.getActivity().getResources().getString(R.string.success_remove), Snackbar.LENGTH_SHORT).show();
                // Anything thrown while removing is printed, so updateUI still runs. A position of
                // 3 in a list of size 3 fails the bounds check and removes nothing.
                try {
                    // Remove the deleted business from the list and update the adapter
                    if (fragment.businesses != null && fragment.businesses.size() > position) {
                        fragment.businesses.remove(position);
                        fragment.adapter.notifyItemRemoved(position);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                fragment.updateUI();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String message, Object data) {
        fragment.hideProgressBar();
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.hideProgressBar();
            if (data != null) {
                data.toString();
            }
            // LENGTH_LONG gives the error more time on screen than the success message.
            Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
