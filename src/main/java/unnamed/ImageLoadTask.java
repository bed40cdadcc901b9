/*
 * Runs on a worker thread. For each source Uri in order, load copies the content to a new file in
 * the pictures folder, can record its size and write a thumbnail, and adds the result to images.
 * The first failure stops the loop and posts only an error message to the main thread. Otherwise
 * ImagesChosenNotifier is posted with the task, and so with its finished images list, so the
 * callback always runs on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies picked images into the app's picture folder off the main thread, then hands them to the
 * callback on the main thread through {@link ImagesChosenNotifier}.
 */
public class ImageLoadTask implements Runnable {
    public final Context context;
    public final List<Uri> sources;
    public final boolean generateThumbnails, generateMetadata;
    public final ImagePickerCallback callback;
    public final List<ImageFile> images = new ArrayList<>();

    public ImageLoadTask(Context context, List<Uri> sources, boolean generateThumbnails, boolean generateMetadata,
                         ImagePickerCallback callback) {
        // Keeping the application context means the task, which runs apart from the calling
        // screen, holds no reference to an Activity.
        this.context = context.getApplicationContext();
        this.sources = sources;
        this.generateThumbnails = generateThumbnails;
        this.generateMetadata = generateMetadata;
        this.callback = callback;
    }

    public static File pictureDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so a folder in
        // internal storage is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            for (Uri source : sources) {
                images.add(load(source));
            }
        } catch (IOException | RuntimeException e) {
            // Some exceptions carry no message; their toString, which starts with the class name,
            // is reported instead.
            final String message = e.getMessage() == null ? e.toString() : e.getMessage();
            main.post(() -> callback.onError(message));
            return;
        }
        main.post(new ImagesChosenNotifier(this));
    }

    public ImageFile load(Uri source) throws IOException {
        ImageFile image = new ImageFile();
        image.fullPath = source.toString();
        // Always a copy in the app's folder: the forms crop the chosen file in place.
        String extension = "file".equals(source.getScheme())
                ? MimeTypeMap.getFileExtensionFromUrl(source.toString())
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(source));
        // nanoTime keeps file names distinct between sources in one run. For example, a content
        // Uri typed image/png becomes IMG_<nanos>.png, and an unknown type gets .jpg.
        File file = new File(pictureDir(context), "IMG_" + System.nanoTime() + "."
                + (extension == null || extension.isEmpty() ? "jpg" : extension));
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            // A content provider can return null instead of a stream; that case counts as
            // unreadable.
            if (in == null) {
                throw new IOException("Cannot read " + source);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // A missing or zero-byte copy means the source had no content, so it fails instead of
        // being returned as an image.
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("No image at " + source);
        }
        image.path = file.getAbsolutePath();
        image.name = file.getName();
        if (generateMetadata) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the header is read: decodeFile returns no bitmap and fills outWidth and
            // outHeight, which stay -1 if the file cannot be decoded.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.path, bounds);
            image.width = bounds.outWidth;
            image.height = bounds.outHeight;
        }
        if (generateThumbnails) {
            BitmapFactory.Options sampled = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel in each direction; for example,
            // 4000x3000 decodes as 1000x750, a sixteenth of the memory.
            sampled.inSampleSize = 4;
            Bitmap thumbnail = BitmapFactory.decodeFile(image.path, sampled);
            // If the file cannot be decoded, no thumbnail is written and thumbnailPath stays null.
            if (thumbnail != null) {
                File thumbFile = new File(pictureDir(context), "thumb_" + file.getName() + ".jpg");
                try (OutputStream out = new FileOutputStream(thumbFile)) {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                image.thumbnailPath = thumbFile.getAbsolutePath();
            }
        }
        return image;
    }
}
