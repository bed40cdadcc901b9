/*
 * Picks the action for the tapped option by comparing its label with the string resources. The
 * capture label calls the form's takePicture, and the choose label calls the static chooseImage
 * helper with the form. Any other label, including one that matches neither, dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbelia.R;

/**
 * The logo source dialog of the business form: camera, gallery or cancel, matched by label.
 */
public class ImageSourceListener implements DialogInterface.OnClickListener {
    public final BusinessFormFragment fragment;
    public final CharSequence[] options;

    public ImageSourceListener(BusinessFormFragment fragment, CharSequence[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (options[which].equals(fragment.getString(R.string.dialog_capture_img))) {
            fragment.takePicture();
        } else if (options[which].equals(fragment.getString(R.string.dialog_choose_img))) {
            BusinessFormFragment.chooseImage(fragment);
        } else {
            dialog.dismiss();
        }
    }
}
