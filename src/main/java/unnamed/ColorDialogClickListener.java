package unnamed;

import android.content.DialogInterface;

/**
 * The colour dialog's OK button: hands the colour selected on the wheel to the callback.
 */
public class ColorDialogClickListener implements DialogInterface.OnClickListener {
    public final ColorDialogBuilder colorDialog;
    public final DialogChoiceCallback callback;

    public ColorDialogClickListener(ColorDialogBuilder colorDialog, DialogChoiceCallback callback) {
        this.colorDialog = colorDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = colorDialog.pickerView.getSelectedColor();
        callback.onDialogChoice(dialog, color, new Integer[]{color});
    }
}
