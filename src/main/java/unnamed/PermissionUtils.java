package unnamed;

import android.content.Context;
import android.graphics.Paint;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime permissions through EasyPermissions, and the multipart values the forms send.
 */
public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    /** Hands a permission result to the receivers' granted and denied callbacks. */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        handlePermissionResult(requestCode, permissions, grantResults, receivers);
    }

    public static void dispatchPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        handlePermissionResult(requestCode, permissions, grantResults, receivers);
    }

    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        handlePermissionResult(requestCode, permissions, grantResults, receivers);
    }

    /** True when the user denied one of the permissions with "don't ask again". */
    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, perms);
    }

    public static boolean isPermanentlyDenied(Fragment host, List<String> perms) {
        return somePermissionPermanentlyDenied(host, perms);
    }

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** The image file as a multipart part; null, so that no part is sent, when there is no file. */
    public static MultipartBody.Part createImagePart(Context context, String name, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    public static MultipartBody.Part filePart(Context context, String name, File file) {
        return createImagePart(context, name, file);
    }

    public static MultipartBody.Part toFilePart(Context context, String name, String path) {
        return createImagePart(context, name, FileUtils.toFile(path));
    }

    /** A new anti-aliased paint, for the colour wheel's dots. */
    public static PaintHolder newPaint() {
        return new PaintHolder();
    }

    public static class PaintHolder {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
