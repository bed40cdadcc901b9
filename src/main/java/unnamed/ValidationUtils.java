/*
 * validate tests a field's whole text against a regular expression; it clears the field's error on
 * a match, or sets the error and moves focus to the field. hideKeyboard closes the soft keyboard
 * for the activity's focused view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Form checks: a field is valid when its text matches the pattern, else it shows the message.
 */
public class ValidationUtils {

    public static boolean validate(EditText field, String regex, String errorMessage) {
        // String.matches needs the whole text to match, so a pattern without anchors still rejects
        // extra characters; an empty field passes only if the pattern accepts empty text.
        if (field.getText().toString().matches(regex)) {
            field.setError(null);
            return true;
        }
        field.setError(errorMessage);
        field.requestFocus();
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
