package unnamed;

import android.content.DialogInterface;

import com.galbelia.R;

/**
 * The frame editor's image source dialog: the camera, the gallery, or cancel, told apart by the
 * item's text.
 */
public class ImageSourceClickListener implements DialogInterface.OnClickListener {
    public final EditPhotoFragment fragment;
    public final CharSequence[] items;

    public ImageSourceClickListener(EditPhotoFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (items[which].equals(fragment.getString(R.string.dialog_capture_img))) {
            fragment.takePicture();
        } else if (items[which].equals(fragment.getString(R.string.dialog_choose_img))) {
            fragment.pickImage();
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
