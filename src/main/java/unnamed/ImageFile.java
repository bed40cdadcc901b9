package unnamed;

/**
 * An image chosen through {@link ImagePicker} or {@link CameraPicker}, held as a local file.
 */
public class ImageFile {
    /** The local file that holds the image; the forms crop and upload this file. */
    public String path;
    /** Where the image came from: the gallery's Uri, or the camera's file. */
    public String fullPath;
    public String name;
    /** Set when the picker's generateThumbnails is on. */
    public String thumbnailPath;
    /** Set when the picker's generateMetadata is on. */
    public int width, height;
}
