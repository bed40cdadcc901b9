/*
 * Checks that SessionManager reads back the saved user and package data under the keys the screens
 * use, that isLoggedIn follows the "is_login" flag, and that ValidationUtils.validate rejects
 * blank input with a field error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void registeredUserIsReadBackUnderTheKeysTheScreensRead() {
        SessionManager session = SessionManager.getInstance();
        // Both maps start empty before anything has been saved.
        assertTrue(session.getUserDetails().isEmpty());
        assertTrue(session.getPackageDetails().isEmpty());

        session.editor.putBoolean("is_login", true).commit();
        session.saveUserDetails("7", "Asha", "9000000001", "9000000002", "asha@example.com", "http://x/p.png",
                "Asha Sweets", "shop@example.com", "asha.example", "12 Long Market Road, Pune", "Sweets",
                "http://x/l.png", "Facebook, YouTube", "Owner", "ytube", "fbook", "insta", "9000000003");
        // The third argument is read back as package_end_date among the user details, and the
        // first as package_id in the subscription data.
        session.savePackageDetails("1", "2026-01-01", "2026-02-01");

        HashMap<String, String> user = session.getUserDetails();
        assertTrue(session.isLoggedIn());
        assertEquals("7", session.getUserId());
        assertEquals("Asha", user.get("user_name"));
        assertEquals("9000000001", user.get("mobile_no"));
        assertEquals("9000000002", user.get("mobile_no_user"));
        assertEquals("http://x/l.png", user.get("company_image"));
        assertEquals("Facebook, YouTube", user.get("company_social_media"));
        assertEquals("2026-02-01", user.get("package_end_date"));
        assertEquals("1", session.getSubscriptionData().get("package_id"));

        // Clearing the editor removes every key, including "is_login", so the session reads as
        // logged out.
        session.editor.clear().commit();
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void requiredFieldPatternRejectsBlankText() {
        android.widget.EditText field = new android.widget.EditText(org.robolectric.RuntimeEnvironment.getApplication());
        field.setText("   ");
        // The lookahead needs at least one non-space character, so three spaces fail, the field
        // gets the error text and false is returned.
        assertFalse(ValidationUtils.validate(field, "^(?=\\s*\\S).*$", "required"));
        assertEquals("required", field.getError().toString());
        field.setText("Asha Sweets");
        assertTrue(ValidationUtils.validate(field, "^(?=\\s*\\S).*$", "required"));
    }
}
