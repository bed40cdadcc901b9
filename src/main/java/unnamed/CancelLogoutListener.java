package unnamed;

import android.content.DialogInterface;

/**
 * The logout dialog's negative button: closes the dialog and stays logged in.
 */
public class CancelLogoutListener implements DialogInterface.OnClickListener {

    public CancelLogoutListener(AccountFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
