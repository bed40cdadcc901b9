package unnamed;

import android.content.Intent;
import android.content.ClipData;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's gallery (request code 3111). The host hands its result to
 * {@link #submit}, which copies the images to local files and passes them to the callback.
 */
public class ImagePicker extends PickerBase {
    public static final int REQUEST_CODE = 3111;

    public ImagePicker(Fragment fragment) {
        super(fragment, REQUEST_CODE);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionLimit > 1);
        startForResult(intent);
    }

    public void submit(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < selectionLimit; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (callback == null) {
            return;
        }
        if (uris.isEmpty()) {
            callback.onError("No image was chosen");
            return;
        }
        load(uris);
    }
}
