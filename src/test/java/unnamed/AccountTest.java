/*
 * Drives the account tab of GalbeLiaActivity and the screens that BaseFragmentActivity hosts,
 * under Robolectric. Before each test a business user is registered on the ServerTest server and
 * the SessionManager singleton is seeded as logged in. openAccountTab switches the bottom
 * navigation and drains the main looper so the fragment exists before its views are read. host
 * turns an intent that a row started into a live activity, so the opened screen can be checked.
 * Because the session is a shared singleton, tests steer the fragments by writing preference keys
 * directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The account tab and the screens it opens, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /**
     * The SessionManager singleton that signUp fills; tests read and edit its editor and
     * preferences directly.
     */
    SessionManager session;
    /**
     * The registered user, whose id, mobile number and business list the tests compare against or
     * act on.
     */
    UserDetail user;

    /**
     * Wraps a string as a text/plain body, the form every text parameter of registerBusiness
     * takes.
     */
    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Before
    public void signUp() throws Exception {
        // A one-byte PNG part is enough for the logo; the nulls leave the optional fields out.
        MultipartBody.Part logo = MultipartBody.Part.createFormData("company_logo", "l.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
        // A fixed base plus System.nanoTime() modulo one million varies the number between
        // sign-ups. For example, a remainder of 42 gives 9000000042.
        String mobile = String.valueOf(9000000000L + System.nanoTime() % 1000000);
        user = ApiClient.createAuthenticatedService(ApiService.class).registerBusiness(text("Asha"), text("asha@example.com"),
                text("Acme"), text(mobile), null, null, null, null, null, null, null, null, null, null, null, logo, null)
                .execute().body().getData();
        session = SessionManager.getInstance();
        // Marks the session logged in before the profile is stored, so the home activity built
        // later opens on the signed-in screens.
        session.editor.putBoolean("is_login", true).commit();
        // The profile image points at an image on the test server, which gives the account tab a
        // URL to load; most other fields are left empty.
        session.saveUserDetails(user.getId(), "Asha", "", mobile, "", server.url + "images/festival1.png", "Acme", "", "", "",
                "", "", "", "", "", "", "", "");
    }

    /**
     * Builds and sets up the home activity, then selects the account item. Idling the main looper
     * lets the fragment transaction run, so the lookup by class-name tag finds the fragment.
     */
    AccountFragment openAccountTab() {
        GalbeLiaActivity home = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.nav_view))
                .setSelectedItemId(R.id.nav_account);
        shadowOf(Looper.getMainLooper()).idle();
        return (AccountFragment) home.getSupportFragmentManager().findFragmentByTag(AccountFragment.class.getName());
    }

    /**
     * The intent's EXTRA_FRAGMENT_SIGNUP extra carries the fragment instance that the built
     * activity shows.
     */
    static BaseFragmentActivity host(Intent intent) {
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void accountTabShowsTheStoredProfile() throws Exception {
        AccountFragment account = openAccountTab();
        assertEquals("Asha", account.userNameText.getText().toString());
        // The mobile text must match the number the server registered, not a value typed on
        // screen.
        assertEquals(user.getMobileNumber(), account.mobileText.getText().toString());
        // the spinner shows while the profile image loads and goes when Glide answers
        waitFor(() -> account.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void eachRowOpensItsScreenOrIntent() throws Exception {
        AccountFragment account = openAccountTab();
        Activity home = account.getActivity();
        // Each click starts an activity, and getNextStartedActivity takes intents off the queue in
        // order, so each check has to follow its own click.
        account.contactUsLayout.performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        // The contact row passes a ContactUsFragment instance, and hosting it must show the
        // contact details string in textPage.
        assertTrue(contact.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof ContactUsFragment);
        assertEquals(home.getString(R.string.contact_details),
                ((TextView) host(contact).findViewById(R.id.textPage)).getText().toString());

        account.termsLayout.performClick();
        BaseFragmentActivity terms = host(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.terms_text), ((TextView) terms.findViewById(R.id.textPage)).getText().toString());
        account.privacyLayout.performClick();
        BaseFragmentActivity privacy = host(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.privacy_text), ((TextView) privacy.findViewById(R.id.textPage)).getText().toString());

        // Rate-us opens the store listing with a plain VIEW intent.
        account.rateUsLayout.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.galbelia", rate.getDataString());

        account.shareLayout.performClick();
        // Share starts a chooser, so the ACTION_SEND intent is unwrapped from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galbelia"));

        account.editProfileText.performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof EditProfileFragment);
    }

    @Test
    public void editProfileRefusesAnEmptyNameThenUploadsNameAndCroppedPhoto() throws Exception {
        // The edit screen is hosted directly with a fresh EditProfileFragment and must start
        // prefilled with the stored name.
        Intent intent = new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", new EditProfileFragment());
        BaseFragmentActivity activity = host(intent);
        EditProfileFragment edit = (EditProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName());
        assertEquals("Asha", edit.editName.getText().toString());

        edit.editName.setText("");
        // Saving with an empty name puts the err_fname message on the field and keeps the activity
        // open.
        shadowOf(activity).clickMenuItem(R.id.menu_editProfile);
        assertEquals(activity.getString(R.string.err_fname), edit.editName.getError().toString());
        assertFalse(activity.isFinishing());

        // a picked photo goes through the crop, whose result is the file that is uploaded
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageFile picked = new ImageFile();
        picked.path = photo.getPath();
        picked.fullPath = photo.getPath();
        // Choosing an image starts the crop screen for a result. Returning that same intent as an
        // OK result hands the crop back to the fragment as the photo to upload.
        edit.onImagesChosen(List.of(picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, crop);

        edit.editName.setText("Asha K");
        shadowOf(activity).clickMenuItem(R.id.menu_editProfile);
        // Saving goes over the network, so the session is read only after the activity finishes.
        waitFor(activity::isFinishing);
        assertEquals("Asha K", session.getUserDetails().get("user_name"));
        // A profile_img under the server's uploads path shows the cropped photo was sent, not the
        // signUp image URL.
        assertTrue(session.getUserDetails().get("profile_img").startsWith(server.url + "uploads/"));
    }

    @Test
    public void editProfileSavesAUserWhoseBusinessesAreAllRemoved() throws Exception {
        ApiService api = ApiClient.createAuthenticatedService(ApiService.class);
        // Deleting the first business removes the only one that signUp registered, leaving the
        // user with none.
        api.deleteBusiness(user.getId(), user.getBusinessLists().get(0).getId()).execute();
        BaseFragmentActivity activity = host(new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", new EditProfileFragment()));
        EditProfileFragment edit = (EditProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName());
        edit.editName.setText("Asha R");
        shadowOf(activity).clickMenuItem(R.id.menu_editProfile);
        waitFor(activity::isFinishing);
        assertEquals("Asha R", session.getUserDetails().get("user_name"));
        // With no business left, the saved session carries an empty company_name.
        assertEquals("", session.getUserDetails().get("company_name"));
    }

    /**
     * Clicks a button on the latest AlertDialog, then drains the main looper so the listener's
     * work is done before the next check.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutAsksThenClearsTheSessionButKeepsTheRememberedLogin() throws Exception {
        session.editor.putString("remember_mobile_no", "9000000009").putString("remember_pwd", "secret")
                .putBoolean("is_show_intro", false).commit();
        AccountFragment account = openAccountTab();
        Activity home = account.getActivity();

        account.logoutLayout.performClick();
        // Declining the confirmation leaves the session logged in.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(session.isLoggedIn());

        // an answer the server refuses keeps the user logged in
        session.editor.putString("user_id", "nobody").commit();
        account.logoutLayout.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !account.progressDialog.isShowing());
        // With an unknown user_id the server refuses the logout. Once the progress dialog closes,
        // the user is still logged in and home stays open.
        assertTrue(session.isLoggedIn());
        assertFalse(home.isFinishing());

        // The real id is restored so the third attempt succeeds.
        session.editor.putString("user_id", user.getId()).commit();
        account.logoutLayout.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(home::isFinishing);
        assertFalse(session.isLoggedIn());
        // user_id is cleared, while the remember-me mobile and password and the intro flag keep
        // their values.
        assertNull(session.preferences.getString("user_id", null));
        assertEquals("9000000009", session.preferences.getString("remember_mobile_no", ""));
        assertEquals("secret", session.preferences.getString("remember_pwd", ""));
        assertFalse(session.preferences.getBoolean("is_show_intro", true));
        // After logout, home starts the screen holding a SignupFragment.
        assertTrue(shadowOf(home).getNextStartedActivity().getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof SignupFragment);
    }
}
