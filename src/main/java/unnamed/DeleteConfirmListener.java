package unnamed;

import android.content.DialogInterface;

/**
 * The delete button of the confirm dialog: asks the server to delete the business; the row is
 * removed when the answer comes back.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final BusinessListFragment fragment;
    public final BusinessList business;
    public final int position;

    public DeleteConfirmListener(BusinessListFragment fragment, BusinessList business, int position) {
        this.fragment = fragment;
        this.business = business;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.showProgressBarWithoutHide();
        ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
        apiService.deleteBusiness(SessionManager.getInstance().getAuthKey(), business.getId())
                .enqueue(new ApiCallback<>(new DeleteBusinessCallback(fragment, position)));
    }
}
