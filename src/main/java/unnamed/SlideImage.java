package unnamed;

/**
 * One image of the home tab's slider, loaded from its URL.
 */
public class SlideImage {

    public final String imageUrl;

    public SlideImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
