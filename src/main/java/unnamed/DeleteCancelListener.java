package unnamed;

import android.content.DialogInterface;

/**
 * The cancel button of the delete dialog: closes it and keeps the business.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
    public final BusinessListFragment fragment;

    public DeleteCancelListener(BusinessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
