package unnamed;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives the images a picker has copied to local files, or the reason it could not; the screens
 * that pick also hear how the storage and camera permissions were answered.
 */
public interface ImagePickerCallback extends ErrorCallback, EasyPermissions.PermissionCallbacks {
    void onImagesChosen(List<ImageFile> images);
}
