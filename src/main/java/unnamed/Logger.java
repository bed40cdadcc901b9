package unnamed;

import android.widget.EditText;

import okhttp3.RequestBody;

/**
 * A form field's text as a multipart value.
 */
public class Logger {

    public static RequestBody textBody(EditText field) {
        return PermissionUtils.toRequestBody(field.getText().toString().trim());
    }

    public static RequestBody toRequestBody(EditText field) {
        return textBody(field);
    }
}
