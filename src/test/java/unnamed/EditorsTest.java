/*
 * Robolectric tests for the photo and text editors and the downloads tab. Before every test, a
 * 40x20 PNG is written into the cache and a logged-in user is saved whose company logo path points
 * at that file. Each test then opens a fragment in BaseFragmentActivity through ServerTest.open
 * and drives it with synthetic clicks and touches. It checks views, dialogs, written files and
 * started intents. Helpers idle the main looper, search view trees by class, and tap at points
 * mapped through a sticker's own transform. Because SessionManager is a singleton and
 * EditPhotoFragment.selectedFrame is static, every test relies on the @Before saving the user
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Extends ServerTest, so the ApiServer on the seed file is started once for the class and
 * ApiClient points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest extends ServerTest {

    /**
     * The PNG reused as the session's company logo and as the crop output handed to
     * AddTextFragment.
     */
    private File logo;
    /**
     * Set by show; menu, grantStorage and every shadowOf(activity) read it, so they only work
     * after a fragment has been shown.
     */
    private BaseFragmentActivity activity;

    /**
     * Runs before each test, so each editor opens with a logged-in user and the same company
     * details.
     */
    @Before
    public void loggedInUser() throws Exception {
        logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // PNG is lossless, so the quality argument 100 has no effect; the file only needs to
            // decode as a 40x20 bitmap.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SessionManager session = SessionManager.getInstance();
        // commit writes synchronously, so the flag is stored before the fragment reads it during
        // open.
        session.editor.putBoolean("is_login", true).commit();
        // The tests read these values back: the shop email into textEmail, the company name onto a
        // text sticker, and "Facebook, YouTube" to decide which social icons show. The logo
        // argument is the cached PNG path.
        session.saveUserDetails("7", "Asha", "9000000001", "9000000002", "asha@example.com", "",
                "Asha Sweets", "shop@example.com", "asha.example", "12 Long Market Road", "Sweets",
                logo.getAbsolutePath(), "Facebook, YouTube", "Owner", "yt", "fb", "in", "wa");
    }

    /**
     * The cast is unchecked because findFragmentByTag returns a plain Fragment; it holds as long
     * as the tag names the class passed in.
     */
    @SuppressWarnings("unchecked")
    private <T extends BaseFragment> T show(T fragment, Bundle args) {
        activity = open(fragment, args);
        // The fragment is looked up by its class name as tag. The result is null if no fragment
        // carries that tag.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
    }

    /**
     * Opens EditPhotoFragment on a Product whose id is "42". The download tests expect the files
     * GL423.png and GL421.png for this id with frame 3 and frame 1.
     */
    private EditPhotoFragment openProduct() {
        Product product = new Product();
        product.id = "42";
        Bundle args = new Bundle();
        args.putSerializable("attachment", product);
        return show(new EditPhotoFragment(), args);
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until Glide's background load has come back, for at most 10 s. */
    private static boolean idleUntil(BooleanSupplier done) {
        // Each round sleeps 20 ms of real time, so background threads can finish, and then drains
        // the looper; 500 rounds give at most 10 s. When the condition already holds, no round
        // runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(20);
            idle();
        }
        // Returns the last check instead of throwing, so callers wrap it in assertTrue with their
        // own message.
        return done.getAsBoolean();
    }

    /**
     * Looks only at direct children, from last to first, so the most recently added view of that
     * type wins. Returns null when none matches.
     */
    private static <V extends View> V child(ViewGroup parent, Class<V> type) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order; the root itself counts, and the first match is returned,
     * or null.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sends a DOWN and an UP at the same point, 10 ms apart. Only the DOWN result is returned,
     * because it decides whether the view takes the gesture.
     */
    private static boolean tap(View view, float[] at) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        boolean taken = view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0], at[1], 0));
        return taken;
    }

    /**
     * Passes the bitmap's centre, (20, 10) for the 40x20 logo, to sticker.mapped and uses the
     * returned pair as the tap point, so the tap follows any move, scale or turn of the sticker.
     */
    private static float[] centre(StickerView sticker) {
        return sticker.mapped(sticker.bitmap.getWidth() / 2f, sticker.bitmap.getHeight() / 2f);
    }

    /**
     * CAMERA is granted together with storage because the download path requests CAMERA first, as
     * the download test asserts.
     */
    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asserting visibility first makes a hidden menu item fail the test rather than run its
     * handler anyway.
     */
    private void menu(int itemId) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(itemId).isVisible());
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    /**
     * The social line "Facebook, YouTube" leaves the Facebook icon visible and Instagram gone. The
     * logo sticker loads in the background, so the test waits for it before reading the
     * company-name sticker.
     */
    @Test
    public void productOpensWithTheUserOnTheFrameAndFramesSwitch() {
        EditPhotoFragment editor = openProduct();

        assertEquals("shop@example.com", editor.textEmail.getText().toString());
        assertEquals("Asha", editor.textUserNameFifth.getText().toString());
        assertEquals(View.VISIBLE, editor.imageFacebook.getVisibility());
        assertEquals(View.GONE, editor.imageInsta.getVisibility());
        assertTrue("the logo is a sticker on the first frame",
                idleUntil(() -> child(editor.layoutFrameFirst, ImageStickerView.class) != null));
        assertEquals("Asha Sweets", child(editor.layoutFrameFirst, TextStickerView.class).text);

        // Clicking the fifth frame thumbnail sets the static selectedFrame to "5" and swaps which
        // frame layout is visible.
        editor.imageFrameFifth.performClick();
        assertEquals("5", EditPhotoFragment.selectedFrame);
        assertEquals(View.VISIBLE, editor.layoutFrameFifth.getVisibility());
        assertEquals(View.GONE, editor.layoutFrameFirst.getVisibility());
    }

    /**
     * In this test, corner index 1 of a selected sticker opens its style sheet and corner index 0
     * deletes it.
     */
    @Test
    public void textStickerIsSelectedColouredRestyledAndRemoved() {
        EditPhotoFragment editor = openProduct();
        TextStickerView name = child(editor.layoutFrameFirst, TextStickerView.class);
        // A touch at (1, 1) lies outside the sticker, so the sticker does not consume it and the
        // touch reaches the views below.
        assertFalse("a touch beside the sticker passes on", tap(name, new float[]{1, 1}));
        // A tap at the mapped centre is consumed, makes this sticker the fragment's current
        // first-frame sticker, and turns on its edit mode.
        assertTrue(tap(name, centre(name)));
        assertSame(name, editor.mCurrentTextStickerViewFirst);
        assertTrue(name.inEdit);

        tap(name, name.corner(1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cardColor).performClick();
        // Idling lets the colour dialog lay out, so the wheel has a real width and height for the
        // tap point below.
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        ColorWheelView wheel = find(colours.getWindow().getDecorView(), ColorWheelView.class);
        // The tap lands 2 px inside the right edge at mid height; the colour read there must be
        // applied and must not be black.
        assertTrue(tap(wheel, new float[]{wheel.getWidth() - 2, wheel.getHeight() / 2f}));
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(wheel.getSelectedColor(), name.textPaint.getColor());
        assertNotEquals(Color.BLACK, name.textPaint.getColor());

        sheet.findViewById(R.id.cardStyle).performClick();
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.rvSelectFont);
        // The list is measured and laid out at 600x600 by hand so that it creates view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 600, 600);
        // Adapter position 3 is expected to apply R.font.font3.
        fonts.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertSame(ResourcesCompat.getFont(activity, R.font.font3), name.textPaint.getTypeface());

        // Deleting detaches the sticker, leaving it with no parent.
        tap(name, name.corner(0));
        assertNull(name.getParent());
    }

    /** A touch event with one pointer at each x, y pair. */
    private static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The message view gets the gestures after btnAddText is clicked.
     */
    @Test
    public void messageFollowsTwoFingersThatTurnAndSpreadThenHold() {
        EditPhotoFragment editor = openProduct();
        editor.btnAddText.performClick();
        editor.editMessage.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 200, 100));
        // Shifting 1 by 8 puts pointer index 1 into the action's index bits. The second finger
        // lands at (100, 100), 100 px left of the first at (200, 100).
        editor.editMessage.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 200, 100, 100, 100));
        // the second finger goes 150 px away at 30 degrees and stays there for three moves
        float x = 200 - 150 * (float) Math.cos(Math.toRadians(30)), y = 100 - 150 * (float) Math.sin(Math.toRadians(30));
        // Each move is followed by 50 ms of looper time, so delayed work in the gesture handling
        // gets to run.
        for (int i = 0; i < 3; i++) {
            editor.editMessage.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200, 100, x, y));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // The span grows from 100 to 150 px, giving a scale of 150 / 100 = 1.5. The vector between
        // the fingers turns from 180° to 210° (it points to -129.9, -75), which gives the expected
        // 30°.
        assertEquals(1.5f, editor.editMessage.getScaleX(), 0.01f);
        assertEquals(30f, editor.editMessage.getRotation(), 0.5f);
    }

    /**
     * AddTextFragment receives a crop result directly through the activity's onActivityResult.
     */
    @Test
    public void croppedImageBecomesAStickerThatTheRemoveButtonTakesAway() {
        AddTextFragment editor = show(new AddTextFragment(), new Bundle());
        // The extra key is the one UCrop.getOutput reads, so the crop output appears to be the
        // cached logo PNG.
        activity.onActivityResult(com.yalantis.ucrop.UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(logo)));
        // The cropped image becomes the fragment's stickerView, is added to layoutSticker, and
        // starts in edit mode.
        StickerView sticker = editor.stickerView;
        assertSame(editor.layoutSticker, sticker.getParent());
        assertTrue(sticker.inEdit);

        // The remove button detaches the sticker and also drops it from mViews.
        editor.imageStickerRemove.performClick();
        assertNull(sticker.getParent());
        assertFalse(editor.mViews.contains(sticker));

        // with a picked image on the frame, touching the logo selects it
        activity.onActivityResult(com.yalantis.ucrop.UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(logo)));
        // After that removal, the same crop result is expected to place an ImageStickerView on the
        // first frame, and it loads in the background.
        assertTrue(idleUntil(() -> child(editor.layoutFrameFirst, ImageStickerView.class) != null));
        ImageStickerView companyLogo = child(editor.layoutFrameFirst, ImageStickerView.class);
        assertTrue(tap(companyLogo, centre(companyLogo)));
        assertTrue(companyLogo.inEdit);
    }

    /**
     * Product id 42 with frame 3 selected is expected to save GL423.png under IMAGE_DIRECTORY.
     */
    @Test
    public void downloadWritesTheFrameAndShareSendsIt() {
        EditPhotoFragment editor = openProduct();
        File saved = new File(Environment.getExternalStorageDirectory(), AppConstants.IMAGE_DIRECTORY + "/GL423.png");
        // Without storage permission, the first download writes nothing and requests permissions,
        // CAMERA first.
        menu(R.id.menu_download);
        assertFalse("without storage permission it asks first", saved.exists());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        grantStorage();
        // After the grant, the test waits for the third frame's logo to load before selecting that
        // frame.
        assertTrue(idleUntil(() -> child(editor.layoutFrameThird, ImageStickerView.class) != null));
        editor.imageFrameThird.performClick();
        idle();
        ImageStickerView logo = child(editor.layoutFrameThird, ImageStickerView.class);
        // The logo is put in edit mode before downloading; the saved image must still match
        // frameToDownload's size.
        assertTrue(tap(logo, centre(logo)));
        menu(R.id.menu_download);
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(editor.frameToDownload.getWidth(), image.getWidth());
        assertEquals(editor.frameToDownload.getHeight(), image.getHeight());

        // The logo is selected again so the share can be shown to clear edit mode before the frame
        // is sent.
        assertTrue(tap(logo, centre(logo)));
        assertTrue(logo.inEdit);
        menu(R.id.menu_share);
        assertFalse("the shared frame 3 has no edit handles on its logo", logo.inEdit);
        // Share starts a chooser that wraps an ACTION_SEND whose stream is the same saved file's
        // URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Permissions are granted first, so the only thing that stops the download is the login flag,
     * which is cleared after the editor has opened.
     */
    @Test
    public void downloadWithoutLoginOpensLoginInstead() {
        EditPhotoFragment editor = openProduct();
        grantStorage();
        SessionManager.getInstance().editor.putBoolean("is_login", false).commit();

        editor.downloadImage();
        // Instead of saving, the fragment starts the activity that shows LoginFragment, and the
        // frame-1 file GL421.png is never written.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof LoginFragment);
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppConstants.IMAGE_DIRECTORY + "/GL421.png").exists());
    }

    /**
     * Two 10x10 PNGs are written into SAVE_FOLDER with modification times 1,000,000 and 2,000,000
     * ms; only their order matters.
     */
    @Test
    public void downloadsTabListsNewestFirstAndOpensOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.SAVE_FOLDER);
        folder.mkdirs();
        File older = new File(folder, "older.png"), newer = new File(folder, "newer.png");
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        // GalbeLiaActivity's home tab loads from the REST stand-in.
        GalbeLiaActivity home = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_download);
        // Idling runs the fragment transaction started by the tab switch.
        idle();
        StatusDownloadFragment tab = (StatusDownloadFragment) home.getSupportFragmentManager()
                .findFragmentByTag(StatusDownloadFragment.class.getName());
        // The tab lists exactly these two files, with the later-modified one at index 0.
        assertEquals(2, tab.files.size());
        assertEquals(newer, tab.files.get(0));
        // Clicking the first row records an intent for DownloadImageVideoFragment. Robolectric
        // does not launch it, so its bundle is opened by hand with show.
        tab.rvDownloads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertTrue(opened.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof DownloadImageVideoFragment);
        DownloadImageVideoFragment viewer = show(new DownloadImageVideoFragment(), opened.getBundleExtra("bundle"));
        // The viewer loads the file in the background, so the test waits until its ImageView has a
        // drawable.
        assertTrue(idleUntil(() -> viewer.imageView.getDrawable() != null));
    }
}
