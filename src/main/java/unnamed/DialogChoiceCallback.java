package unnamed;

import android.content.DialogInterface;

/**
 * Called with the dialog, the selected colour and an array of all the colours.
 */
public interface DialogChoiceCallback {

    void onDialogChoice(DialogInterface dialog, int selectedColor, Integer[] allColors);

}
