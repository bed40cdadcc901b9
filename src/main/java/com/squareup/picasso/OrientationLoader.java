/*
 * Picasso request handler for file: URIs that opens the file through the ContentResolver and also
 * reports its EXIF orientation, so Picasso can rotate the decoded image.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import okio.Okio;

public class OrientationLoader extends ContentStreamRequestHandler{

    public OrientationLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canHandleRequest(Request  data) {
        // Only the file scheme matches; content and other schemes are left to other handlers.
        return ContentResolver.SCHEME_FILE.equals(data.uri.getScheme());
    }

    // Reads the file and its EXIF orientation
    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(data.uri);

        // The EXIF tag is read from the URI's path and defaults to normal orientation when the tag
        // is absent; the bitmap is null because Picasso decodes the stream.
        return new Result(null,  Okio.source(stream),  Picasso.LoadedFrom.DISK, new ExifInterface(data.uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }
}
