/*
 * Shared plumbing for the app's fragments: onAttach keeps the host when it is a
 * BaseFragmentActivity, the toolbar helpers act on that host's action bar, and one progress dialog
 * is created lazily and reused across show and hide calls.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;

import java.io.Serializable;

/**
 * Base of the screens that BaseFragmentActivity hosts. It is Serializable because the screen to
 * open travels in the EXTRA_FRAGMENT_SIGNUP extra.
 */
public class BaseFragment extends Fragment implements Serializable {

    /**
     * Transient because the fragment is Serializable; it stays null when attached to any other
     * activity, which the toolbar helpers check for.
     */
    public transient BaseFragmentActivity baseActivity;
    public transient ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentActivity) {
            baseActivity = (BaseFragmentActivity) context;
        }
    }

    public void setToolbarTitle(String title) {
        if (baseActivity != null && baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().setTitle(title);
        }
    }

    public void hideToolbar() {
        if (baseActivity != null && baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().hide();
        }
    }

    /**
     * The dialog is built only once, and only while an activity is attached; later calls just show
     * it again when it is hidden, so repeated calls never stack dialogs.
     */
    public void showProgressBarWithoutHide() {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        // Dismissing keeps the instance, so the next show reuses it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
