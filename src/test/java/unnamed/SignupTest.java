/*
 * Robolectric tests for a new user: SignupFragment's field checks and profile photo, then
 * RegisterBusinessFragment's logo picking through gallery or camera and UCrop, and finally a
 * submit against ApiServer. Images are small JPEGs encoded with the JVM's ImageIO into temp files.
 * The activity's public pickerPath field holds the logo file, and tests set it directly to skip
 * the picker. A successful submit saves the user in SessionManager and starts GalbeLiaActivity; a
 * failed one stays on the form and leaves the user logged out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A new user from the sign-up screen through the business form, its logo picker and crop, to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest extends ServerTest {

    /**
     * Encodes a blank 40x30 RGB image as JPEG bytes.
     */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Each call makes a new uniquely named temp file, so tests never share an image.
     */
    static String imageFile() throws Exception {
        File file = File.createTempFile("logo", ".jpg");
        Files.write(file.toPath(), jpeg());
        return file.getAbsolutePath();
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search that is true when any TextView in the tree shows exactly the text. It
     * finds messages that are not set as a field's error.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void signupChecksItsFieldsAndOpensTheBusinessForm() throws Exception {
        // The form opens with no arguments.
        BaseFragmentActivity activity = open(new SignupFragment(), null);
        // Lookups start from the window's root view, so every field and button on the form can be
        // found from it.
        View root = activity.findViewById(R.id.editName).getRootView();
        ShadowActivity shadow = shadowOf(activity);
        // Each row holds a name, phone and email, the string resource expected as the error, and
        // the field that must carry it. In row order, the rows test a two-letter name, a
        // five-digit phone, an email without a dot in its domain, and an empty email.
        String[][] mistakes = {
                {"As", "9876543210", "asha@example.com", "err_first_name", "editName"},
                {"Asha", "98765", "asha@example.com", "err_not_valid_phone", "editPhone"},
                {"Asha", "9876543210", "asha@example", "err_not_valid_email", "editEmail"},
                {"Asha", "9876543210", "", "err_email", "editEmail"}};
        for (String[] m : mistakes) {
            type(root, R.id.editName, m[0]);
            type(root, R.id.editPhone, m[1]);
            type(root, R.id.editEmail, m[2]);
            root.findViewById(R.id.btnNext).performClick();
            // A failed check starts nothing.
            assertNull(shadow.getNextStartedActivity());
            int message = activity.getResources().getIdentifier(m[3], "string", activity.getPackageName());
            EditText field = root.findViewById(activity.getResources().getIdentifier(m[4], "id", activity.getPackageName()));
            assertEquals(activity.getString(message), field.getError().toString());
        }

        // The last row left the email empty, so a valid one is typed again.
        type(root, R.id.editEmail, "asha@example.com");
        type(root, R.id.editDesignation, "Owner");
        android.widget.ImageView photo = root.findViewById(R.id.imageProfile);
        // The photo click starts a picker for result; a file URI to a fresh JPEG is returned, and
        // the test waits until it is decoded into the view.
        photo.performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(imageFile()))));
        waitFor(() -> photo.getDrawable() != null);
        // With valid fields and a photo, Next starts RegisterBusinessFragment with the entered
        // values in its bundle.
        root.findViewById(R.id.btnNext).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertTrue(next.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof RegisterBusinessFragment);
        android.os.Bundle args = next.getBundleExtra("bundle");
        assertEquals("Asha", args.getString("user_name"));
        assertEquals("9876543210", args.getString("user_phone"));
        assertEquals("asha@example.com", args.getString("user_email"));
        assertEquals("Owner", args.getString("user_designation"));
        SignupFragment signup = (SignupFragment) activity.getSupportFragmentManager().findFragmentByTag(SignupFragment.class.getName());
        // The profile entry is the fragment's own profilePath and points at a non-empty file.
        assertEquals(signup.profilePath, args.getString("user_profile"));
        assertTrue(new File(args.getString("user_profile")).length() > 0);
    }

    @Test
    public void logoIsPickedCroppedAndKeptForUpload() throws Exception {
        BaseFragmentActivity activity = open(new RegisterBusinessFragment(), null);
        // Permissions are granted so both picker choices go on to start their intents.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.companyLogo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 1 is the gallery, which uses ACTION_GET_CONTENT; position 0 is the camera.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        Uri picked = Uri.fromFile(new File(imageFile()));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // A one-element array lets the lambda hand the intent it found back out.
        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // The picked image is passed to UCrop, which is started for result with REQUEST_CROP.
        waitFor(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(UCrop.REQUEST_CROP, crop[0].requestCode);

        // The real UCropActivity runs on that intent, and crop() finishes it with RESULT_OK.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop[0].intent).setup().get();
        cropper.crop();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop[0].intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // the cropped copy of the picked image is the logo that submit uploads; the picked file is untouched
        assertEquals(UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath(), activity.pickerPath);
        assertTrue(new File(activity.pickerPath).length() > 0);
        assertFalse(activity.pickerPath.equals(picked.getPath()));

        // a photo taken after the form was recreated is found again through the activity's pickerPath
        activity.findViewById(R.id.companyLogo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The camera gets a content URI from the app's FileProvider authority as its output.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.galbelia.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The test writes the JPEG at pickerPath itself, standing in for what the camera would
        // produce.
        Files.write(Path.of(activity.pickerPath), jpeg());
        RegisterBusinessFragment form = (RegisterBusinessFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RegisterBusinessFragment.class.getName());
        // Clearing the fragment's cameraPicker field leaves pickerPath as the only way the result
        // can find the photo.
        form.cameraPicker = null;
        // The camera result has no data intent, as with a camera that wrote to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo's path is kept so it can be compared with the crop output below.
        String photo = activity.pickerPath;
        waitFor(() -> (crop[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(UCrop.REQUEST_CROP, crop[0].requestCode);
        // The crop writes to a different, non-empty file than the photo it was given.
        assertFalse(photo.equals(UCrop.getOutput(crop[0].intent).getPath()));
        assertTrue(new File(UCrop.getOutput(crop[0].intent).getPath()).length() > 0);

        // a source that cannot be read comes back as a crop error
        Intent bad = new Intent(crop[0].intent).putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(activity.pickerPath + ".gone")));
        // The copied crop intent reads from a file that does not exist, so UCropActivity finishes
        // during setup with RESULT_ERROR and an error in its result.
        UCropActivity failed = Robolectric.buildActivity(UCropActivity.class, bad).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(failed).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(failed).getResultIntent()));
    }

    /**
     * Builds the bundle SignupFragment passes on, under the same keys checked above, with a new
     * profile image file. Each test passes its own phone number.
     */
    static android.os.Bundle user(String phone) throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("user_name", "Asha");
        args.putString("user_phone", phone);
        args.putString("user_email", "asha@example.com");
        args.putString("user_designation", "Owner");
        args.putString("user_profile", imageFile());
        return args;
    }

    /**
     * Fills the company name, email and address fields.
     */
    static void fill(View root, String name, String email, String address) {
        type(root, R.id.editCompanyName, name);
        type(root, R.id.editCompanyEmail, email);
        type(root, R.id.editCompanyAddress, address);
    }

    @Test
    public void submitRegistersTheUserAndOpensTheMainScreen() throws Exception {
        BaseFragmentActivity activity = open(new RegisterBusinessFragment(), user("9811111111"));
        View root = activity.findViewById(R.id.btnSubmit).getRootView();
        fill(root, "Acme Prints", "info@acme.example", "12 Long Street, Pune, India");
        // Ticking Facebook and Instagram is stored on the server as "Facebook, Instagram".
        root.findViewById(R.id.checkFacebook).performClick();
        root.findViewById(R.id.checkInsta).performClick();
        // Setting pickerPath directly supplies the logo without the picker.
        activity.pickerPath = imageFile();
        root.findViewById(R.id.btnSubmit).performClick();

        Intent[] next = new Intent[1];
        // The upload is asynchronous, so the test waits until the next activity is started.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GalbeLiaActivity.class.getName(), next[0].getComponent().getClassName());
        // The form finishes, so going back does not return to it.
        assertTrue(activity.isFinishing());
        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("Asha", session.getUserDetails().get("user_name"));
        // The phone from the bundle is stored under the raw "mobile_no" preference.
        assertEquals("9811111111", session.preferences.getString("mobile_no", ""));

        // the server holds the user, the business and both uploaded images
        UserDetail stored = ApiClient.createAuthenticatedService(ApiService.class).getUserPackage(session.getUserId()).execute().body().getData();
        // The stored user is fetched synchronously; both image URLs start with server.url, so both
        // uploads reached the server.
        assertEquals("Acme Prints", stored.getCompanyName());
        assertEquals("Owner", stored.getDesignation());
        assertEquals("Facebook, Instagram", stored.getCompanySocial());
        assertTrue(stored.getCompanyLogo().startsWith(server.url));
        assertTrue(stored.getProfileImage().startsWith(server.url));
    }

    @Test
    public void submitStopsAtEachMistakeWithItsMessage() throws Exception {
        BaseFragmentActivity activity = open(new RegisterBusinessFragment(), user("9822222222"));
        View root = activity.findViewById(R.id.btnSubmit).getRootView();
        String address = "12 Long Street, Pune, India";
        // Each row breaks one rule, in order: a two-letter company name, an email without a dot in
        // its domain, and an address of one word.
        String[][] fieldMistakes = {
                {"Ac", "info@acme.example", address, "err_company_name", "editCompanyName"},
                {"Acme", "info@acme", address, "err_not_valid_email", "editCompanyEmail"},
                {"Acme", "info@acme.example", "Pune", "err_company_address", "editCompanyAddress"}};
        for (String[] m : fieldMistakes) {
            fill(root, m[0], m[1], m[2]);
            root.findViewById(R.id.btnSubmit).performClick();
            int message = activity.getResources().getIdentifier(m[3], "string", activity.getPackageName());
            EditText field = root.findViewById(activity.getResources().getIdentifier(m[4], "id", activity.getPackageName()));
            assertEquals(activity.getString(message), field.getError().toString());
        }

        // With valid fields and no logo chosen on this fresh activity, submit shows
        // err_no_company_image somewhere in the window after the looper is idled.
        fill(root, "Acme", "info@acme.example", address);
        root.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, activity.getString(R.string.err_no_company_image)));

        // 2 MiB is one byte too many: the limit is under 2048 whole KiB
        String logo = imageFile();
        // The JPEG is padded to 2,097,152 bytes, which is 2048 KiB.
        try (RandomAccessFile file = new RandomAccessFile(logo, "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        activity.pickerPath = logo;
        root.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(root, activity.getString(R.string.err_image_size)));
        // After 200 ms and another idle, no activity has started and the user is still logged out,
        // so the oversized logo stopped the submit.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
