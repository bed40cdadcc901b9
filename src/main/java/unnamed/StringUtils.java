/*
 * newBuilder starts a StringBuilder from the given text; toRequestBody passes an EditText to
 * Logger.textBody to get an OkHttp RequestBody.
 */
package unnamed;

import android.widget.EditText;

import okhttp3.RequestBody;

public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static RequestBody toRequestBody(EditText field) {
        return Logger.textBody(field);
    }
}
