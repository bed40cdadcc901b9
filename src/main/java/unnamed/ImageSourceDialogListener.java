/*
 * Runs the action for the option picked in the image-source dialog by comparing the chosen label
 * with the localized capture and choose strings. options must be the array the dialog shows, since
 * which indexes into it.
 */
package unnamed;

import android.content.DialogInterface;

import com.galbelia.R;

public class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    public final RegisterBusinessFragment fragment;
    public final CharSequence[] options;

    public ImageSourceDialogListener(RegisterBusinessFragment fragment, CharSequence[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (options[which].equals(fragment.getString(R.string.dialog_capture_img))) {
            fragment.takePicture();
        } else if (options[which].equals(fragment.getString(R.string.dialog_choose_img))) {
            RegisterBusinessFragment.chooseImage(fragment);
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
