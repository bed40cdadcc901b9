/*
 * Writes a 4×2 JPEG into the app cache, stamps a rotate-90 EXIF orientation into it, and checks
 * that OrientationLoader takes its file URI but not a content URI. It then loads the file and
 * expects the orientation, a disk origin and the whole file's bytes back.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrientationLoaderTest {

    @Test
    public void fileUriIsReadWithItsExifOrientation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.jpg");
        // Compressing a real bitmap gives ExifInterface a genuine JPEG to rewrite, and
        // try-with-resources closes the stream before ExifInterface opens the same path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file in place, so the file.length() read at the end already
        // includes the new EXIF data.
        exif.saveAttributes();
        OrientationLoader loader = new OrientationLoader(context);
        Request request = new Request.Builder(Uri.fromFile(file)).build();

        assertTrue(loader.canHandleRequest(request));
        assertFalse(loader.canHandleRequest(new Request.Builder(Uri.parse("content://media/1")).build()));
        RequestHandler.Result result = loader.load(request, 0);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, result.getExifOrientation());
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        // Matching the streamed byte count against file.length() shows the source delivers the
        // file exactly as saved, EXIF block included, rather than a re-encoded image.
        assertEquals(file.length(), Okio.buffer(result.getSource()).readByteArray().length);
    }
}
