package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class OrientationLoader extends ImageLoader{

    public OrientationLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canHandle(ImageRequest  data) {
        return "file".equals(data.uri.getScheme());
    }

    // Reads the file and its EXIF orientation
    @Override
    public ImageHandler.Result load(ImageRequest data, int networkPolicy) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(data.uri);

        return new ImageHandler.Result(null,  StreamUtils.toSource(stream),  ImageSource.LoadedFrom.DISK, new ExifReader(data.uri.getPath()).getAttributeInt("Orientation", 1));
    }
}
