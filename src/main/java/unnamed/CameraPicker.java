package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Collections;

/**
 * Takes a photo with the camera app (request code 4222) into a file of the app's picture folder.
 * {@link #imagePath} is that file; a host recreated while the camera was open sets it back before
 * handing the result to {@link #submit}.
 */
public class CameraPicker extends PickerBase {
    public static final int REQUEST_CODE = 4222;
    public String imagePath;

    public CameraPicker(Fragment fragment) {
        super(fragment, REQUEST_CODE);
    }

    /** Starts the camera and returns the path of the file it will write. */
    public String pickImage() {
        File file = new File(ImageLoadTask.pictureDir(getContext()), "IMG_" + System.currentTimeMillis() + ".jpg");
        imagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through this app's FileProvider (manifest, res/xml/camera_paths.xml).
        Uri output = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent);
        return imagePath;
    }

    public void submit(Intent data) {
        if (callback == null) {
            return;
        }
        if (imagePath == null || imagePath.isEmpty()) {
            callback.onError("The camera's file is unknown");
            return;
        }
        load(Collections.singletonList(Uri.fromFile(new File(imagePath))));
    }
}
