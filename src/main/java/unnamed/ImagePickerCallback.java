package unnamed;

import java.util.List;

/**
 * Receives the images a picker has copied to local files, or the reason it could not.
 */
public interface ImagePickerCallback extends ErrorCallback {
    void onImagesChosen(List<ImageFile> images);
}
