package unnamed;

/**
 * Values shared by the screens.
 */
public class AppConstants {
    /** Rows the business list asks for per page. */
    public static final int PAGE_SIZE = 10;
    /** Rows left below the last visible one when the next page is requested. */
    public static final int VISIBLE_THRESHOLD = 5;

    /** Folders under external storage where the editors save frames. */
    public static final String SAVE_FOLDER = "GalbeLia";
    public static final String IMAGE_DIRECTORY = "GalbeLia";

    /** Social media names as the business forms send them and the editors read them back. */
    public static final String FACEBOOK = "Facebook";
    public static final String INSTAGRAM = "Instagram";
    public static final String PINTEREST = "Pinterest";
    public static final String TWITTER = "Twitter";
    public static final String WHATSAPP = "WhatsApp";
    public static final String YOUTUBE = "YouTube";
    public static final String SOCIAL_FACEBOOK = FACEBOOK;
    public static final String SOCIAL_INSTAGRAM = INSTAGRAM;
    public static final String SOCIAL_PINTEREST = PINTEREST;
    public static final String SOCIAL_TWITTER = TWITTER;
    public static final String SOCIAL_WHATSAPP = WHATSAPP;
    public static final String SOCIAL_YOUTUBE = YOUTUBE;

    /** The text editor shows image stickers unless this is set. */
    public static final boolean STICKER_ENABLED = false;
    /** Set by the home tab for the festival it opens. */
    public static Boolean isGreetings = Boolean.FALSE;
    /** Whether the frame editor shows its add-text and add-image bar. */
    public static boolean showAddOptions = true;
}
