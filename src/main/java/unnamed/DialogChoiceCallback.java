package unnamed;

import android.content.DialogInterface;

/**
 * Called with the dialog, the chosen option and an array of file indices.
 */
public interface DialogChoiceCallback {

    void onDialogChoice(DialogInterface dialog, int choice, Integer[] fileIndex);

}
