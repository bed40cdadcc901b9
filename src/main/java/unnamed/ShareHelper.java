package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the app: the chooser offers the title, the message and the app's store link, with the
 * image at imagePath attached when one is given.
 */
public class ShareHelper {

    public static void share(Activity activity, String imagePath, String message, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (imagePath != null && !imagePath.isEmpty()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(FileUtils.toFile(imagePath)));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.newBuilder(title).append(": ").append(message)
                .append(" http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
