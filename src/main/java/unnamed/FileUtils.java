package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.galbelia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Paths of picked images, and the saving of finished frames.
 */
public class FileUtils {

    /** A picker path as a plain file path, without a file:// prefix. */
    public static String getFilePath(String path) {
        if (path == null) {
            return null;
        }
        return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    public static File toFile(String path) {
        String filePath = getFilePath(path);
        return filePath == null || filePath.isEmpty() ? null : new File(filePath);
    }

    public static String toUriString(String path) {
        return Uri.fromFile(new File(getFilePath(path))).toString();
    }

    public static String toUriString(File file) {
        return Uri.fromFile(file).toString();
    }

    public static String toFileUri(String path) {
        return toUriString(path);
    }

    /**
     * Writes the bitmap to external storage under dirName. A download is reported with a toast; a
     * share hands the file to a send intent.
     */
    public static File saveBitmap(boolean isDownload, Activity activity, Bitmap bitmap, String dirName, String fileName,
                                  Bitmap.CompressFormat format) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        File file = new File(dir, fileName + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        if (isDownload) {
            Toast.makeText(activity, activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
        }
        return file;
    }
}
