package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.galbelia.R;

/**
 * The logout dialog's positive button: shows the wait dialog and asks the server to log the user
 * out; LogoutCallback handles the answer.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final AccountFragment fragment;

    public LogoutConfirmListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, fragment.getString(R.string.please_wait), true, false);
        ApiClient.createAuthenticatedService(ApiService.class)
                .logout(SessionManager.getInstance().getAuthKey())
                .enqueue(new ApiCallback<LogoutResponse>(new LogoutCallback(fragment)));
    }
}
