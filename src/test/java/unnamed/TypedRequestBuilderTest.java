/*
 * Checks that GlideApp hands back a TypedRequestBuilder whose load puts the file's own image into
 * an ImageView, under a plain Application.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TypedRequestBuilderTest {

    @Test
    public void glideLoadsAFileIntoAnImageViewThroughTheAppModulesRequestBuilder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "logo.png");
        // A small red PNG in the cache directory gives a known size to check against.
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(context);

        // GlideApp's cast holds only if Glide built its request managers through MyAppGlideModule.
        TypedRequestBuilder<Drawable> request = GlideApp.with(context).load(file);
        // The view is never laid out, so override gives Glide a size instead of waiting for a
        // measure.
        request.override(6, 4).error(android.R.drawable.ic_delete).into(imageView);
        // Glide delivers the drawable through the main looper, so this idles it for at most 500
        // rounds of 10 ms.
        for (int i = 0; i < 500 && !(imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Drawable drawable = imageView.getDrawable();
        assertNotNull(drawable);
        // The 6 by 4 size shows that the decoded file arrived.
        assertEquals(6, drawable.getIntrinsicWidth());
        assertEquals(4, drawable.getIntrinsicHeight());
    }
}
