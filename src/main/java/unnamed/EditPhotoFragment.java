/*
 * Lets a user compose a promotional image from a product picture background, one of eight frame
 * layouts filled from the session's profile details, a movable message field, logo and
 * company-name stickers and one picked photo sticker, then saves the composition as a PNG.
 * onCreate reads the product, onCreateView binds the views, and onViewCreated builds the stickers
 * through fillUI(true) before wiring the clicks. Download, share and photo picking each set the
 * static isDownload and isShare flags and then call checkForExternalStorage, which asks for
 * permissions and branches on those flags. The static selectedFrame string decides which frame's
 * sticker slots each callback addresses.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.view.CircularImageView;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as click handler for every wired view, receives permission callbacks from EasyPermissions
 * and gets chosen images through ImagePickerCallback. Most fields are view references bound once
 * in onCreateView. The static fields outlive any single instance and are shared by every instance
 * of this fragment.
 */
public class EditPhotoFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, ImagePickerCallback {

    public ImageView btnAddText;
    public ImageView btnPickImage;
    public CameraPicker cameraPicker;
    public CardView cardNext;
    public EditText editMessage;
    public View followLineThird;
    public RelativeLayout frameToDownload;
    public HorizontalScrollView horizontalScrollView;
    /**
     * Font resource ids filled by doFontStyleList. A position in this list is the position
     * FontStyleAdapter reports on click, so the list order decides which font each grid cell
     * applies.
     */
    public ArrayList<Integer> arrayList = new ArrayList<>();
    public ImageView imageBackground;
    public ImageView imageFacebook;
    public ImageView imageFacebookSeventh;
    public ImageView imageFacebookThird;
    public ImageView imageFrameEight;
    public ImageView imageFrameFifth;
    public ImageView imageFrameFirst;
    public ImageView imageFrameFourth;
    public ImageView imageFrameSecond;
    public ImageView imageFrameSeventh;
    public ImageView imageFrameSixth;
    public ImageView imageFrameThird;
    public ImageView imageInsta;
    public ImageView imageInstaSeventh;
    public ImageView imageInstaThird;
    public ImagePicker imagePicker;
    public ImageView imagePintRest;
    public ImageView imagePintRestSeventh;
    public ImageView imagePintRestThird;
    public ImageView imageTwitter;
    public ImageView imageTwitterSeventh;
    public ImageView imageTwitterThird;
    public ImageView imageWhatsApp;
    public ImageView imageWhatsAppSeventh;
    public ImageView imageWhatsAppThird;
    public ImageView imageYouTube;
    public ImageView imageYouTubeSeventh;
    public ImageView imageYouTubeThird;
    public LinearLayout layoutAdd;
    public LinearLayout layoutAddressEight;
    public LinearLayout layoutAddressFirst;
    public LinearLayout layoutAddressSecond;
    public LinearLayout layoutAddressSeventh;
    public LinearLayout layoutFacebookFourth;
    public LinearLayout layoutFacebookSixth;
    public FrameLayout layoutFrame;
    public RelativeLayout layoutFrameEight;
    public RelativeLayout layoutFrameFifth;
    public RelativeLayout layoutFrameFirst;
    public RelativeLayout layoutFrameFourth;
    public RelativeLayout layoutFrameSecond;
    public RelativeLayout layoutFrameSeventh;
    public RelativeLayout layoutFrameSixth;
    public RelativeLayout layoutFrameThird;
    public LinearLayout layoutInstaFourth;
    public LinearLayout layoutInstaSixth;
    public LinearLayout layoutMail;
    public LinearLayout layoutMailFourth;
    public LinearLayout layoutPhone;
    public LinearLayout layoutSocialFirst;
    public LinearLayout layoutSocialFourth;
    public LinearLayout layoutSocialSixth;
    public LinearLayout layoutSocialThird;
    public RelativeLayout layoutSticker;
    public LinearLayout layoutWebFirst;
    public LinearLayout layoutWebFourth;
    public LinearLayout layoutWhatsAppFourth;
    public LinearLayout layoutWhatsAppSixth;
    public LinearLayout layoutYouTubeFourth;
    public LinearLayout layoutYouTubeSixth;
    /**
     * Current text sticker for frames 1, 3 and 4. Each starts as a detached view made in
     * onViewCreated, and the text sticker onEdit callback swaps in the sticker being edited.
     * Download, share and taps on the composed area take it out of edit mode.
     */
    public TextStickerView mCurrentTextStickerViewFirst;
    public TextStickerView mCurrentTextStickerViewFourth;
    public TextStickerView mCurrentTextStickerViewThird;
    /**
     * Photo sticker now in edit mode. It is null until addStickerView runs, and addStickerView
     * sets it again for each new photo sticker.
     */
    public StickerView mCurrentView;
    /**
     * Current logo sticker for frames 1 to 4, created detached in onViewCreated. addLogoSticker
     * and the capture paths take it out of edit mode for the frame named by selectedFrame.
     */
    public ImageStickerView mCurrentViewLogoFirst;
    public ImageStickerView mCurrentViewLogoFourth;
    public ImageStickerView mCurrentViewLogoSecond;
    public ImageStickerView mCurrentViewLogoThird;
    /**
     * Photo stickers in list order. onTop moves an entry to the end, and onDeleteClick and
     * setImageSticker remove entries.
     */
    public ArrayList<View> mViews;
    /**
     * Touch mode of the message field: 0 idle, 1 one-finger drag, 2 two-finger scale and rotate.
     * The touch listener in doMessageTextTouch sets it.
     */
    public int mode = 0;
    public float newRotation = 0.0f;
    /**
     * Finger gap in pixels that serves as the base for the next scale step. It starts at 1.0 and
     * is read again each time a second pointer lands.
     */
    public float oldDist = 1.0f;
    public RelativeLayout.LayoutParams params;
    public Product product;
    /**
     * Last accepted scale factor of the message. While in mode 2 it is also added as a pixel
     * offset to both margins.
     */
    public float scaleDifference;
    public CircularImageView profileImgEight;
    public CircularImageView profileImgFifth;
    public CircularImageView profileImgSeventh;
    public CircularImageView profileImgSixth;
    /**
     * Angle in degrees of the two fingers at the last pointer-down or two-finger move.
     */
    public float startRotation = 0.0f;
    /**
     * Most recently added photo sticker. setImageSticker removes it from the layer before adding a
     * replacement.
     */
    public StickerView stickerView;
    /**
     * Logo views created in fillUI(true). addStickerView calls bringToFront on all four, so
     * fillUI(true) must have run before any photo sticker is added.
     */
    public ImageStickerView stickerViewImage1;
    public ImageStickerView stickerViewImage2;
    public ImageStickerView stickerViewImage3;
    public ImageStickerView stickerViewImage4;
    public TextView textAddress;
    public TextView textAddressEight;
    public TextView textAddressSecond;
    public TextView textAddressSeventh;
    public ImageView textColor;
    public MaterialTextView textCompanyName;
    public TextView textCompanyNameFifth;
    public TextView textCompanyNameSixth;
    public TextView textDesignationEight;
    public TextView textDesignationFifth;
    public TextView textDesignationSixth;
    public TextView textEmail;
    public TextView textEmailFourth;
    public MaterialTextView textFacebookFourth;
    public MaterialTextView textFacebookSixth;
    public MaterialTextView textInstaFourth;
    public MaterialTextView textInstaSixth;
    public TextView textPhone;
    public TextView textPhoneEight;
    public TextView textPhoneSeventh;
    public TextView textSecondPhone;
    public ImageView textSize;
    public TextStickerView textStickerView1;
    public TextStickerView textStickerView3;
    public TextStickerView textStickerView4;
    public ImageView textStyle;
    public TextView textUserNameEight;
    public TextView textUserNameFifth;
    public TextView textUserNameSeventh;
    public TextView textUserNameSixth;
    public TextView textWebsite;
    public TextView textWebsiteFourth;
    public MaterialTextView textWhatsAppFourth;
    public MaterialTextView textWhatsAppSixth;
    public MaterialTextView textYouTubeFourth;
    public MaterialTextView textYouTubeSixth;
    public int startHeight;
    public int startWidth;
    /**
     * Message text size in raw pixels. Because it is static, onViewCreated resets it to 20, and
     * doChangeSize keeps it at 20 or more.
     */
    public static int selectedTextSize = 20;
    /**
     * Visible frame as a string from "1" to "8". It is static, set to "1" in onViewCreated and by
     * hideShowFrames, and appended to the saved file name.
     */
    public static String selectedFrame = "5";
    /**
     * Read together with isDownload once permissions are held. checkForExternalStorage downloads
     * when isDownload is true, shares when only isShare is true, and shows the image-source dialog
     * when both are false.
     */
    public static boolean isShare;
    public static boolean isDownload = true;
    public float dx = 0.0f;
    public float dy = 0.0f;
    public float x = 0.0f;
    public float y = 0.0f;
    public float angle = 0.0f;

    /**
     * Sets the title and raises the static download and share visibility flags on
     * BaseFragmentActivity. invalidateOptionsMenu makes the host rebuild its menu so those flags
     * take effect.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(this.baseActivity.getResources().getString(R.string.title_edit_frame));
        BaseFragmentActivity.downloadVisible = true;
        BaseFragmentActivity.shareVisible = true;
        getActivity().invalidateOptionsMenu();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist, product comes from the "attachment" key; only missing
            // arguments fall back to an empty Product.
            this.product = (Product) arguments.getSerializable("attachment");
        } else {
            this.product = new Product();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // Each cast below must match the view type declared in fragment_edit_photo, or a
        // ClassCastException is thrown here.
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_photo, viewGroup, false);
        this.imageFrameEight = (ImageView) inflate.findViewById(R.id.imageFrameEight);
        this.imageFrameSeventh = (ImageView) inflate.findViewById(R.id.imageFrameSeventh);
        this.imageFrameSixth = (ImageView) inflate.findViewById(R.id.imageFrameSixth);
        this.imageFrameFifth = (ImageView) inflate.findViewById(R.id.imageFrameFifth);
        this.imageFrameFourth = (ImageView) inflate.findViewById(R.id.imageFrameFourth);
        this.imageFrameThird = (ImageView) inflate.findViewById(R.id.imageFrameThird);
        this.imageFrameSecond = (ImageView) inflate.findViewById(R.id.imageFrameSecond);
        this.imageFrameFirst = (ImageView) inflate.findViewById(R.id.imageFrameFirst);
        this.layoutFrameFirst = (RelativeLayout) inflate.findViewById(R.id.layoutFrameFirst);
        this.layoutFrameSecond = (RelativeLayout) inflate.findViewById(R.id.layoutFrameSecond);
        this.layoutFrameThird = (RelativeLayout) inflate.findViewById(R.id.layoutFrameThird);
        this.layoutFrameFourth = (RelativeLayout) inflate.findViewById(R.id.layoutFrameFourth);
        this.layoutFrameFifth = (RelativeLayout) inflate.findViewById(R.id.layoutFrameFifth);
        this.layoutFrameSixth = (RelativeLayout) inflate.findViewById(R.id.layoutFrameSixth);
        this.layoutFrameSeventh = (RelativeLayout) inflate.findViewById(R.id.layoutFrameSeventh);
        this.layoutFrameEight = (RelativeLayout) inflate.findViewById(R.id.layoutFrameEight);
        this.layoutFrame = (FrameLayout) inflate.findViewById(R.id.layoutFrame);
        this.frameToDownload = (RelativeLayout) inflate.findViewById(R.id.frameToDownload);
        this.layoutSticker = (RelativeLayout) inflate.findViewById(R.id.layoutSticker);
        this.textStyle = (ImageView) inflate.findViewById(R.id.textStyle);
        this.textColor = (ImageView) inflate.findViewById(R.id.textColor);
        this.layoutAdd = (LinearLayout) inflate.findViewById(R.id.layoutAdd);
        this.btnPickImage = (ImageView) inflate.findViewById(R.id.btnPickImage);
        this.imageBackground = (ImageView) inflate.findViewById(R.id.imageBackground);
        this.cardNext = (CardView) inflate.findViewById(R.id.cardNext);
        this.horizontalScrollView = (HorizontalScrollView) inflate.findViewById(R.id.horizontalScrollView);
        this.editMessage = (EditText) inflate.findViewById(R.id.editMessage);
        this.textEmail = (TextView) inflate.findViewById(R.id.textEmail);
        this.textEmailFourth = (TextView) inflate.findViewById(R.id.textEmailFourth);
        this.layoutMail = (LinearLayout) inflate.findViewById(R.id.layoutMail);
        this.layoutMailFourth = (LinearLayout) inflate.findViewById(R.id.layoutMailFourth);
        this.textWebsite = (TextView) inflate.findViewById(R.id.textWebsite);
        this.textWebsiteFourth = (TextView) inflate.findViewById(R.id.textWebsiteFourth);
        this.layoutWebFirst = (LinearLayout) inflate.findViewById(R.id.layoutWebFirst);
        this.layoutWebFourth = (LinearLayout) inflate.findViewById(R.id.layoutWebFourth);
        this.textPhone = (TextView) inflate.findViewById(R.id.textPhone);
        this.textSecondPhone = (TextView) inflate.findViewById(R.id.textSecondPhone);
        this.textPhoneSeventh = (TextView) inflate.findViewById(R.id.textPhoneSeventh);
        this.textPhoneEight = (TextView) inflate.findViewById(R.id.textPhoneEight);
        this.layoutPhone = (LinearLayout) inflate.findViewById(R.id.layoutPhone);
        this.textAddress = (TextView) inflate.findViewById(R.id.textAddress);
        this.textAddressSecond = (TextView) inflate.findViewById(R.id.textAddressSecond);
        this.textAddressSeventh = (TextView) inflate.findViewById(R.id.textAddressSeventh);
        this.textAddressEight = (TextView) inflate.findViewById(R.id.textAddressEight);
        this.layoutAddressFirst = (LinearLayout) inflate.findViewById(R.id.layoutAddressFirst);
        this.layoutAddressSecond = (LinearLayout) inflate.findViewById(R.id.layoutAddressSecond);
        this.layoutAddressSeventh = (LinearLayout) inflate.findViewById(R.id.layoutAddressSeventh);
        this.layoutAddressEight = (LinearLayout) inflate.findViewById(R.id.layoutAddressEight);
        this.textCompanyName = (MaterialTextView) inflate.findViewById(R.id.textCompanyName);
        this.profileImgFifth = (CircularImageView) inflate.findViewById(R.id.profileImgFifth);
        this.profileImgSixth = (CircularImageView) inflate.findViewById(R.id.profileImgSixth);
        this.profileImgSeventh = (CircularImageView) inflate.findViewById(R.id.profileImgSeventh);
        this.profileImgEight = (CircularImageView) inflate.findViewById(R.id.profileImgEight);
        this.textUserNameFifth = (TextView) inflate.findViewById(R.id.textUserNameFifth);
        this.textUserNameSixth = (TextView) inflate.findViewById(R.id.textUserNameSixth);
        this.textUserNameSeventh = (TextView) inflate.findViewById(R.id.textUserNameSeventh);
        this.textUserNameEight = (TextView) inflate.findViewById(R.id.textUserNameEight);
        this.textDesignationFifth = (TextView) inflate.findViewById(R.id.textDesignationFifth);
        this.textDesignationSixth = (TextView) inflate.findViewById(R.id.textDesignationSixth);
        this.textCompanyNameFifth = (TextView) inflate.findViewById(R.id.textCompanyNameFifth);
        this.textCompanyNameSixth = (TextView) inflate.findViewById(R.id.textCompanyNameSixth);
        this.textDesignationEight = (TextView) inflate.findViewById(R.id.textDesignationEight);
        this.imageFacebook = (ImageView) inflate.findViewById(R.id.imageFacebook);
        this.imageInsta = (ImageView) inflate.findViewById(R.id.imageInsta);
        this.imageWhatsApp = (ImageView) inflate.findViewById(R.id.imageWhatsApp);
        this.imageTwitter = (ImageView) inflate.findViewById(R.id.imageTwitter);
        this.imagePintRest = (ImageView) inflate.findViewById(R.id.imagePintRest);
        this.imageYouTube = (ImageView) inflate.findViewById(R.id.imageYouTube);
        this.layoutSocialFirst = (LinearLayout) inflate.findViewById(R.id.layoutSocialFirst);
        this.imageFacebookThird = (ImageView) inflate.findViewById(R.id.imageFacebookThird);
        this.imageInstaThird = (ImageView) inflate.findViewById(R.id.imageInstaThird);
        this.imageWhatsAppThird = (ImageView) inflate.findViewById(R.id.imageWhatsAppThird);
        this.imageTwitterThird = (ImageView) inflate.findViewById(R.id.imageTwitterThird);
        this.imagePintRestThird = (ImageView) inflate.findViewById(R.id.imagePintRestThird);
        this.imageYouTubeThird = (ImageView) inflate.findViewById(R.id.imageYouTubeThird);
        this.layoutSocialThird = (LinearLayout) inflate.findViewById(R.id.layoutSocialThird);
        this.followLineThird = inflate.findViewById(R.id.followLineThird);
        this.textYouTubeFourth = (MaterialTextView) inflate.findViewById(R.id.textYouTubeFourth);
        this.textFacebookFourth = (MaterialTextView) inflate.findViewById(R.id.textFacebookFourth);
        this.textInstaFourth = (MaterialTextView) inflate.findViewById(R.id.textInstaFourth);
        this.textWhatsAppFourth = (MaterialTextView) inflate.findViewById(R.id.textWhatsAppFourth);
        this.layoutSocialFourth = (LinearLayout) inflate.findViewById(R.id.layoutSocialFourth);
        this.layoutYouTubeFourth = (LinearLayout) inflate.findViewById(R.id.layoutYouTubeFourth);
        this.layoutFacebookFourth = (LinearLayout) inflate.findViewById(R.id.layoutFacebookFourth);
        this.layoutInstaFourth = (LinearLayout) inflate.findViewById(R.id.layoutInstaFourth);
        this.layoutWhatsAppFourth = (LinearLayout) inflate.findViewById(R.id.layoutWhatsAppFourth);
        this.textYouTubeSixth = (MaterialTextView) inflate.findViewById(R.id.textYouTubeSixth);
        this.textFacebookSixth = (MaterialTextView) inflate.findViewById(R.id.textFacebookSixth);
        this.textInstaSixth = (MaterialTextView) inflate.findViewById(R.id.textInstaSixth);
        this.textWhatsAppSixth = (MaterialTextView) inflate.findViewById(R.id.textWhatsAppSixth);
        this.layoutSocialSixth = (LinearLayout) inflate.findViewById(R.id.layoutSocialSixth);
        this.layoutYouTubeSixth = (LinearLayout) inflate.findViewById(R.id.layoutYouTubeSixth);
        this.layoutFacebookSixth = (LinearLayout) inflate.findViewById(R.id.layoutFacebookSixth);
        this.layoutInstaSixth = (LinearLayout) inflate.findViewById(R.id.layoutInstaSixth);
        this.layoutWhatsAppSixth = (LinearLayout) inflate.findViewById(R.id.layoutWhatsAppSixth);
        this.imageFacebookSeventh = (ImageView) inflate.findViewById(R.id.imageFacebookSeventh);
        this.imageInstaSeventh = (ImageView) inflate.findViewById(R.id.imageInstaSeventh);
        this.imageWhatsAppSeventh = (ImageView) inflate.findViewById(R.id.imageWhatsAppSeventh);
        this.imageTwitterSeventh = (ImageView) inflate.findViewById(R.id.imageTwitterSeventh);
        this.imagePintRestSeventh = (ImageView) inflate.findViewById(R.id.imagePintRestSeventh);
        this.imageYouTubeSeventh = (ImageView) inflate.findViewById(R.id.imageYouTubeSeventh);
        this.textSize = (ImageView) inflate.findViewById(R.id.textSize);
        this.btnAddText = (ImageView) inflate.findViewById(R.id.btnAddText);
        return inflate;
    }

    /**
     * Only a permanent denial leads to the settings dialog. Otherwise the denial is dropped, and
     * the user can try again through the same button, which asks again.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        if (PermissionUtils.isPermanentlyDenied(this, list)) {
            Context context = getContext();
            String str = null;
            // TextUtils.isEmpty(null) is true, so each of these tests takes the resource string,
            // giving the rationale, title, OK and Cancel labels.
            String string = !TextUtils.isEmpty(null) ? null : context.getString(PermissionStrings.rationale_ask_again);
            String string2 = !TextUtils.isEmpty(null) ? null : context.getString(PermissionStrings.title_settings_dialog);
            String string3 = !TextUtils.isEmpty(null) ? null : context.getString(android.R.string.ok);
            if (!TextUtils.isEmpty(null)) {
                str = null;
            } else {
                str = context.getString(android.R.string.cancel);
            }
            // The request code is the one that onActivityResult answers with a toast.
            new AppSettingsDialog.Builder(this).setRationale(string).setTitle(string2).setPositiveButton(string3).setNegativeButton(str).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
    }

    /**
     * Creates the placeholder stickers, fills the frames, shows frame 1 and wires every click and
     * touch handler. The order of these steps matters for the sticker fields and for
     * selectedFrame.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Replaces the process-wide StrictMode policies with a VM policy built with no detections
        // and a thread policy that permits all. With the empty VM policy, intents carrying
        // file-scheme URIs, like the one refreshGallery broadcasts, are not flagged on newer
        // Android versions.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        this.mViews = new ArrayList<>();
        // Placeholder current stickers give the setInEdit calls elsewhere a view to act on before
        // the user touches a real sticker. They are not added to any layout here.
        this.mCurrentViewLogoFirst = new ImageStickerView(getActivity());
        this.mCurrentViewLogoSecond = new ImageStickerView(getActivity());
        this.mCurrentViewLogoThird = new ImageStickerView(getActivity());
        this.mCurrentViewLogoFourth = new ImageStickerView(getActivity());
        this.mCurrentTextStickerViewFirst = new TextStickerView(getActivity());
        this.mCurrentTextStickerViewThird = new TextStickerView(getActivity());
        this.mCurrentTextStickerViewFourth = new TextStickerView(getActivity());
        // The static size carries over from an earlier instance, so a new editor starts again at
        // 20 pixels.
        selectedTextSize = 20;
        if (AppConstants.showAddOptions) {
            this.layoutAdd.setVisibility(View.VISIBLE);
        } else {
            this.layoutAdd.setVisibility(View.GONE);
        }
        // fillUI(true) must come first because it creates stickerViewImage1 to 4, which
        // addStickerView dereferences. Its addTextSticker calls run now, so they see whatever
        // selectedFrame held before the next lines: "5" at class load, or the last frame of an
        // earlier instance.
        fillUI(true);
        // Frame 1 is the starting layout. The other seven keep whatever visibility the layout
        // gives them until a frame thumbnail is tapped.
        this.layoutFrameFirst.setVisibility(View.VISIBLE);
        selectedFrame = "1";
        this.imageFrameFirst.setOnClickListener(this);
        this.imageFrameSecond.setOnClickListener(this);
        this.imageFrameThird.setOnClickListener(this);
        this.imageFrameFourth.setOnClickListener(this);
        this.imageFrameFifth.setOnClickListener(this);
        this.imageFrameSixth.setOnClickListener(this);
        this.imageFrameSeventh.setOnClickListener(this);
        this.imageFrameEight.setOnClickListener(this);
        this.btnPickImage.setOnClickListener(this);
        this.btnAddText.setOnClickListener(this);
        this.textColor.setOnClickListener(this);
        this.textStyle.setOnClickListener(this);
        this.textSize.setOnClickListener(this);
        this.frameToDownload.setOnClickListener(this);
        this.cardNext.setOnClickListener(this);
        // Installs the drag, pinch and rotate handling on the message field, and fills the font
        // list that doFontStyle shows.
        doMessageTextTouch();
        doFontStyleList();
    }

    /**
     * EasyPermissions calls this method again once request 123 is fully granted, so the flags set
     * before the first call also decide what happens after the grant. It captures the frame for
     * download or share, or shows the image-source dialog when both flags are false.
     */
    @AfterPermissionGranted(123)
    private void checkForExternalStorage() {
        // Camera and storage permissions are requested together on every path, including download
        // and share.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // A detached fragment has no activity to check permissions or show dialogs with, so
        // nothing is done.
        if (getActivity() == null) {
           return;
        }

        if (!PermissionUtils.hasPermissions(getActivity(), perms)) {
            PermissionUtils.requestPermissions(this, getString(R.string.permission_storage), 123, perms);
        } else if (isDownload) {
            // An empty message would show its hint in the capture, so the hint is cleared first
            // and restored after saving.
            if (this.editMessage.getText().toString().trim().isEmpty() || this.editMessage.getText().toString().trim() == null) {
                this.editMessage.setHint("");
            }
            // The drawing cache is turned on here and turned off again in store, after the PNG is
            // written. The file name is the short app name, then the product id, then the frame.
            // For product id 42 on frame "3", it ends in "423".
            this.frameToDownload.setDrawingCacheEnabled(true);
            // Transparent areas of the frame come out white in the saved PNG.
            this.frameToDownload.setDrawingCacheBackgroundColor(Color.WHITE);
            store(Bitmap.createBitmap(this.frameToDownload.getDrawingCache()), this.baseActivity.getResources().getString(R.string.app_name_short) + this.product.getId() + selectedFrame, AppConstants.IMAGE_DIRECTORY, true);
            // Undoes the cursor hiding that downloadImage or shareImage did before the capture.
            this.editMessage.setCursorVisible(true);
            this.editMessage.setHint(this.baseActivity.getResources().getString(R.string.ip_type_message));
        } else if (isShare) {
            if (this.editMessage.getText().toString().trim().isEmpty() || this.editMessage.getText().toString().trim() == null) {
                this.editMessage.setHint("");
            }
            this.frameToDownload.setDrawingCacheEnabled(true);
            this.frameToDownload.setDrawingCacheBackgroundColor(Color.WHITE);
            store(Bitmap.createBitmap(this.frameToDownload.getDrawingCache()), this.baseActivity.getResources().getString(R.string.app_name_short) + this.product.getId() + selectedFrame, AppConstants.IMAGE_DIRECTORY, false);
            this.editMessage.setCursorVisible(true);
            this.editMessage.setHint(this.baseActivity.getResources().getString(R.string.ip_type_message));
        } else {
            CharSequence[] items = {getString(R.string.dialog_capture_img), getString(R.string.dialog_choose_img), "Cancel"};
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getActivity());
            materialAlertDialogBuilder.setTitle(getString(R.string.dialog_select_img_title));
            materialAlertDialogBuilder.setItems(items, new ImageSourceClickListener(this, items));
            materialAlertDialogBuilder.show();
        }
    }

    /** Opens the gallery picker for a sticker image. */
    public void pickImage() {
        // The picker is kept in a field so onActivityResult can hand it the result. Setting
        // callback to this routes chosen files to onImagesChosen. Thumbnails are generated and
        // metadata is not.
        ImagePicker picker = new ImagePicker(this);
        this.imagePicker = picker;
        picker.generateThumbnails = true;
        picker.generateMetadata = false;
        picker.callback = this;
        picker.pickImage();
    }

    /** Distance between the first two pointers. */
    private float spacing(MotionEvent event) {
        // For pointers at (0, 0) and (3, 4), the result is 5 pixels. Callers must have at least
        // two pointers down, since index 1 is read.
        float xDiff = event.getX(0) - event.getX(1);
        float yDiff = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(yDiff * yDiff + xDiff * xDiff);
    }

    /** Angle in degrees of the line through the first two pointers. */
    private float rotation(MotionEvent event) {
        // atan2 yields an angle from -180 to 180 degrees. Pointer 0 at (10, 10) and pointer 1 at
        // (0, 0) give 45.
        double xDiff = event.getX(0) - event.getX(1);
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), xDiff));
    }

    public void doFontStyleList() {
        // Clearing first means a second call rebuilds the same 28 entries instead of appending
        // duplicates. The order matters because doFontStyle maps the adapter's click position
        // straight into this list.
        this.arrayList.clear();
        this.arrayList.add(Integer.valueOf(R.font.font_extra_bold));
        this.arrayList.add(Integer.valueOf(R.font.font1));
        this.arrayList.add(Integer.valueOf(R.font.font2));
        this.arrayList.add(Integer.valueOf(R.font.font3));
        this.arrayList.add(Integer.valueOf(R.font.font4));
        this.arrayList.add(Integer.valueOf(R.font.font5));
        this.arrayList.add(Integer.valueOf(R.font.font6));
        this.arrayList.add(Integer.valueOf(R.font.font7));
        this.arrayList.add(Integer.valueOf(R.font.font8));
        this.arrayList.add(Integer.valueOf(R.font.font9));
        this.arrayList.add(Integer.valueOf(R.font.font10));
        this.arrayList.add(Integer.valueOf(R.font.font11));
        this.arrayList.add(Integer.valueOf(R.font.font12));
        this.arrayList.add(Integer.valueOf(R.font.font13));
        this.arrayList.add(Integer.valueOf(R.font.font14));
        this.arrayList.add(Integer.valueOf(R.font.font15));
        this.arrayList.add(Integer.valueOf(R.font.font16));
        this.arrayList.add(Integer.valueOf(R.font.font17));
        this.arrayList.add(Integer.valueOf(R.font.font18));
        this.arrayList.add(Integer.valueOf(R.font.font19));
        this.arrayList.add(Integer.valueOf(R.font.font20));
        this.arrayList.add(Integer.valueOf(R.font.font21));
        this.arrayList.add(Integer.valueOf(R.font.font22));
        this.arrayList.add(Integer.valueOf(R.font.font23));
        this.arrayList.add(Integer.valueOf(R.font.font24));
        this.arrayList.add(Integer.valueOf(R.font.font25));
        this.arrayList.add(Integer.valueOf(R.font.font26));
        this.arrayList.add(Integer.valueOf(R.font.font27));
    }

    /**
     * Callers pass the chosen frame's layout first and the other seven after it, so exactly one
     * frame is visible afterwards. Tapping the third thumbnail passes "3" with layoutFrameThird
     * first. fillUI(false) refreshes texts and visibilities without creating stickers again.
     */
    public void hideShowFrames(String frame, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        fillUI(false);
        selectedFrame = frame;
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        view6.setVisibility(View.GONE);
        view7.setVisibility(View.GONE);
        view8.setVisibility(View.GONE);
    }

    public void downloadImage() {
        // Download needs a signed-in session; without one, the login screen opens instead. Before
        // the capture, the photo sticker and the visible frame's logo and text stickers are set
        // out of edit mode and the cursor is hidden. Frames 5 to 8 have no stickers to switch off.
        if (SessionManager.getInstance().isLoggedIn()) {
            StickerView stickerView2 = this.mCurrentView;
            if (stickerView2 != null) {
                stickerView2.setInEdit(false);
            }
            if (selectedFrame.equals("1")) {
                ImageStickerView imageStickerView = this.mCurrentViewLogoFirst;
                if (imageStickerView != null) {
                    imageStickerView.setInEdit(false);
                }
                TextStickerView textStickerView2 = this.mCurrentTextStickerViewFirst;
                if (textStickerView2 != null) {
                    textStickerView2.setInEdit(false);
                }
            } else if (selectedFrame.equals("2")) {
                ImageStickerView imageStickerView2 = this.mCurrentViewLogoSecond;
                if (imageStickerView2 != null) {
                    imageStickerView2.setInEdit(false);
                }
            } else if (selectedFrame.equals("3")) {
                ImageStickerView imageStickerView3 = this.mCurrentViewLogoThird;
                if (imageStickerView3 != null) {
                    imageStickerView3.setInEdit(false);
                }
                TextStickerView textStickerView3 = this.mCurrentTextStickerViewThird;
                if (textStickerView3 != null) {
                    textStickerView3.setInEdit(false);
                }
            } else if (selectedFrame.equals("4")) {
                ImageStickerView imageStickerView4 = this.mCurrentViewLogoFourth;
                if (imageStickerView4 != null) {
                    imageStickerView4.setInEdit(false);
                }
                TextStickerView textStickerView4 = this.mCurrentTextStickerViewFourth;
                if (textStickerView4 != null) {
                    textStickerView4.setInEdit(false);
                }
            }
            this.editMessage.setCursorVisible(false);
            // isDownload true and isShare false make checkForExternalStorage take the download
            // branch, both now and when EasyPermissions reruns it after a grant.
            isDownload = true;
            isShare = false;
            checkForExternalStorage();
            return;
        }
        openFragmentActivity(new LoginFragment());
    }

    /**
     * Starts BaseFragmentActivity with the fragment under EXTRA_FRAGMENT_SIGNUP and an empty
     * bundle under "bundle". putExtra accepts the fragment because BaseFragment is Serializable or
     * Parcelable.
     */
    public final void openFragmentActivity(BaseFragment baseFragment) {
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", baseFragment);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Mirrors downloadImage except for the flags. isShare true and isDownload false select the
     * share branch of checkForExternalStorage.
     */
    public void shareImage() {
        if (SessionManager.getInstance().isLoggedIn()) {
            StickerView stickerView2 = this.mCurrentView;
            if (stickerView2 != null) {
                stickerView2.setInEdit(false);
            }
            if (selectedFrame.equals("1")) {
                ImageStickerView imageStickerView = this.mCurrentViewLogoFirst;
                if (imageStickerView != null) {
                    imageStickerView.setInEdit(false);
                }
                TextStickerView textStickerView2 = this.mCurrentTextStickerViewFirst;
                if (textStickerView2 != null) {
                    textStickerView2.setInEdit(false);
                }
            } else if (selectedFrame.equals("2")) {
                ImageStickerView imageStickerView2 = this.mCurrentViewLogoSecond;
                if (imageStickerView2 != null) {
                    imageStickerView2.setInEdit(false);
                }
            } else if (selectedFrame.equals("3")) {
                ImageStickerView imageStickerView3 = this.mCurrentViewLogoThird;
                if (imageStickerView3 != null) {
                    imageStickerView3.setInEdit(false);
                }
                TextStickerView textStickerView3 = this.mCurrentTextStickerViewThird;
                if (textStickerView3 != null) {
                    textStickerView3.setInEdit(false);
                }
            } else if (selectedFrame.equals("4")) {
                ImageStickerView imageStickerView4 = this.mCurrentViewLogoFourth;
                if (imageStickerView4 != null) {
                    imageStickerView4.setInEdit(false);
                }
                TextStickerView textStickerView4 = this.mCurrentTextStickerViewFourth;
                if (textStickerView4 != null) {
                    textStickerView4.setInEdit(false);
                }
            }
            this.editMessage.setCursorVisible(false);
            isShare = true;
            isDownload = false;
            checkForExternalStorage();
            return;
        }
        openFragmentActivity(new LoginFragment());
    }

    /**
     * When createStickers is true, the logo and company-name stickers are also created; that
     * happens only once, from onViewCreated. With false, only the texts and visibilities are
     * refreshed, so switching frames does not duplicate stickers.
     */
    public void fillUI(boolean createStickers) {
        // The background is loaded only when the product has a non-empty image URL, with app_bg as
        // both placeholder and error image. Otherwise imageBackground keeps what it had.
        String image = this.product.getImage();
        if (image != null && !image.isEmpty()) {
            Glide.with(this.baseActivity).load(image).placeholder(R.drawable.app_bg).error(R.drawable.app_bg).into(this.imageBackground);
        }
        // Profile fields come from the session map. Each section below sets texts and shows views
        // when its value is present and non-empty. No section hides a view, so a later call with a
        // missing value leaves the earlier visibility in place.
        HashMap<String, String> userDetails = SessionManager.getInstance().getUserDetails();
        String logoImage = userDetails.get("company_image");
        String profileImage = userDetails.get("profile_img");
        // The four circular profile images are made visible even when the profile URL is missing
        // or empty. In that case loadProfileImage loads nothing into them.
        loadProfileImage(profileImage, this.profileImgFifth);
        loadProfileImage(profileImage, this.profileImgSixth);
        loadProfileImage(profileImage, this.profileImgSeventh);
        loadProfileImage(profileImage, this.profileImgEight);
        this.profileImgFifth.setVisibility(View.VISIBLE);
        this.profileImgSixth.setVisibility(View.VISIBLE);
        this.profileImgSeventh.setVisibility(View.VISIBLE);
        this.profileImgEight.setVisibility(View.VISIBLE);
        // Logo loading is asynchronous. Each loadLogoSticker call adds its sticker to its frame
        // when Glide delivers the image, which can be after onViewCreated has returned.
        if (createStickers) {
            this.stickerViewImage1 = new ImageStickerView(getActivity());
            this.stickerViewImage2 = new ImageStickerView(getActivity());
            this.stickerViewImage3 = new ImageStickerView(getActivity());
            this.stickerViewImage4 = new ImageStickerView(getActivity());
            // The same logo URL is requested four times, giving one sticker for each frame from 1
            // to 4.
            loadLogoSticker(logoImage, this.layoutFrameFirst, this.stickerViewImage1);
            loadLogoSticker(logoImage, this.layoutFrameSecond, this.stickerViewImage2);
            loadLogoSticker(logoImage, this.layoutFrameThird, this.stickerViewImage3);
            loadLogoSticker(logoImage, this.layoutFrameFourth, this.stickerViewImage4);
        }
        if (!(userDetails.get("company_email") == null || userDetails.get("company_email").isEmpty())) {
            this.textEmail.setText(userDetails.get("company_email"));
            this.layoutMail.setVisibility(View.VISIBLE);
            this.textEmailFourth.setText(userDetails.get("company_email"));
            this.layoutMailFourth.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_website") == null || userDetails.get("company_website").isEmpty())) {
            this.textWebsite.setText(userDetails.get("company_website"));
            this.layoutWebFirst.setVisibility(View.VISIBLE);
            this.textWebsiteFourth.setText(userDetails.get("company_website"));
            this.layoutWebFourth.setVisibility(View.VISIBLE);
        } else {
            // The mail row aligns right when there is no website.
            this.layoutMail.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // Three phone fields use the no_with_country_code format string. The frame-eight field
        // shows the raw number.
        if (!(userDetails.get("mobile_no") == null || userDetails.get("mobile_no").isEmpty())) {
            this.textPhone.setText(String.format(getString(R.string.no_with_country_code), new Object[]{userDetails.get("mobile_no")}));
            this.layoutPhone.setVisibility(View.VISIBLE);
            this.textSecondPhone.setText(String.format(getString(R.string.no_with_country_code), new Object[]{userDetails.get("mobile_no")}));
            this.textSecondPhone.setVisibility(View.VISIBLE);
            this.textPhoneSeventh.setText(String.format(getString(R.string.no_with_country_code), new Object[]{userDetails.get("mobile_no")}));
            this.textPhoneSeventh.setVisibility(View.VISIBLE);
            this.textPhoneEight.setText(userDetails.get("mobile_no"));
            this.textPhoneEight.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_address") == null || userDetails.get("company_address").isEmpty())) {
            // Addresses, names, designations and social link texts are trimmed before display.
            // Email and website values are shown as stored.
            this.textAddress.setText(userDetails.get("company_address").trim());
            this.layoutAddressFirst.setVisibility(View.VISIBLE);
            this.textAddressSecond.setText(userDetails.get("company_address").trim());
            this.layoutAddressSecond.setVisibility(View.VISIBLE);
            this.textAddressSeventh.setText(userDetails.get("company_address").trim());
            this.layoutAddressSeventh.setVisibility(View.VISIBLE);
            this.textAddressEight.setText(userDetails.get("company_address").trim());
            this.layoutAddressEight.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("user_name") == null || userDetails.get("user_name").isEmpty())) {
            String trim = userDetails.get("user_name").trim();
            this.textUserNameFifth.setText(trim);
            this.textUserNameFifth.setVisibility(View.VISIBLE);
            this.textUserNameSixth.setText(trim);
            this.textUserNameSixth.setVisibility(View.VISIBLE);
            this.textUserNameSeventh.setText(trim);
            this.textUserNameSeventh.setVisibility(View.VISIBLE);
            this.textUserNameEight.setText(trim);
            this.textUserNameEight.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_designation") == null || userDetails.get("company_designation").isEmpty())) {
            String trim2 = userDetails.get("company_designation").trim();
            this.textDesignationFifth.setText(trim2);
            this.textDesignationFifth.setVisibility(View.VISIBLE);
            this.textDesignationSixth.setText(trim2);
            this.textDesignationSixth.setVisibility(View.VISIBLE);
            this.textDesignationEight.setText(trim2);
            this.textDesignationEight.setVisibility(View.VISIBLE);
        }
        // Any one of the four social link values makes the shared social row of the fourth and
        // sixth frames visible, alongside that link's own row.
        if (!(userDetails.get("company_youtube") == null || userDetails.get("company_youtube").isEmpty())) {
            String trim3 = userDetails.get("company_youtube").trim();
            this.textYouTubeFourth.setText(trim3);
            this.layoutYouTubeFourth.setVisibility(View.VISIBLE);
            this.layoutSocialFourth.setVisibility(View.VISIBLE);
            this.textYouTubeSixth.setText(trim3);
            this.layoutYouTubeSixth.setVisibility(View.VISIBLE);
            this.layoutSocialSixth.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_facebook") == null || userDetails.get("company_facebook").isEmpty())) {
            String trim4 = userDetails.get("company_facebook").trim();
            this.textFacebookFourth.setText(trim4);
            this.layoutFacebookFourth.setVisibility(View.VISIBLE);
            this.layoutSocialFourth.setVisibility(View.VISIBLE);
            this.textFacebookSixth.setText(trim4);
            this.layoutFacebookSixth.setVisibility(View.VISIBLE);
            this.layoutSocialSixth.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_instragam") == null || userDetails.get("company_instragam").isEmpty())) {
            String trim5 = userDetails.get("company_instragam").trim();
            this.textInstaFourth.setText(trim5);
            this.layoutInstaFourth.setVisibility(View.VISIBLE);
            this.layoutSocialFourth.setVisibility(View.VISIBLE);
            this.textInstaSixth.setText(trim5);
            this.layoutInstaSixth.setVisibility(View.VISIBLE);
            this.layoutSocialSixth.setVisibility(View.VISIBLE);
        }
        if (!(userDetails.get("company_whatsapp") == null || userDetails.get("company_whatsapp").isEmpty())) {
            String trim6 = userDetails.get("company_whatsapp").trim();
            this.textWhatsAppFourth.setText(trim6);
            this.layoutWhatsAppFourth.setVisibility(View.VISIBLE);
            this.layoutSocialFourth.setVisibility(View.VISIBLE);
            this.textWhatsAppSixth.setText(trim6);
            this.layoutWhatsAppSixth.setVisibility(View.VISIBLE);
            this.layoutSocialSixth.setVisibility(View.VISIBLE);
        }
        // The company name appears as plain text in frames that have company-name views. It also
        // becomes movable text stickers in frames 1, 3 and 4.
        if (userDetails.get("company_name") != null && !userDetails.get("company_name").isEmpty()) {
            String trim7 = userDetails.get("company_name").trim();
            this.textCompanyName.setText(trim7);
            this.textCompanyName.setVisibility(View.VISIBLE);
            this.textCompanyNameFifth.setText(trim7);
            this.textCompanyNameFifth.setVisibility(View.VISIBLE);
            this.textCompanyNameSixth.setText(trim7);
            this.textCompanyNameSixth.setVisibility(View.VISIBLE);
            if (createStickers) {
                this.textStickerView1 = new TextStickerView(getActivity());
                this.textStickerView3 = new TextStickerView(getActivity());
                this.textStickerView4 = new TextStickerView(getActivity());
                // The stickers are created only on the first fill, and later calls just update the
                // TextViews. A company name changed in the session therefore does not change
                // stickers that already exist.
                addTextSticker(this.layoutFrameFirst, this.textStickerView1, trim7, false);
                addTextSticker(this.layoutFrameThird, this.textStickerView3, trim7, false);
                addTextSticker(this.layoutFrameFourth, this.textStickerView4, trim7, false);
            }
        }
        // Icons are matched by substring tests on one string, so a single value can switch on
        // several icons. Each match shows that icon in the first, third and seventh frames.
        if (userDetails.get("company_social_media") != null && !userDetails.get("company_social_media").isEmpty()) {
            String socialMedia = userDetails.get("company_social_media");
            this.layoutSocialFirst.setVisibility(View.VISIBLE);
            this.layoutSocialThird.setVisibility(View.VISIBLE);
            this.followLineThird.setVisibility(View.VISIBLE);
            if (socialMedia.contains(AppConstants.SOCIAL_FACEBOOK)) {
                this.imageFacebook.setVisibility(View.VISIBLE);
                this.imageFacebookThird.setVisibility(View.VISIBLE);
                this.imageFacebookSeventh.setVisibility(View.VISIBLE);
            }
            if (socialMedia.contains(AppConstants.SOCIAL_INSTAGRAM)) {
                this.imageInsta.setVisibility(View.VISIBLE);
                this.imageInstaThird.setVisibility(View.VISIBLE);
                this.imageInstaSeventh.setVisibility(View.VISIBLE);
            }
            if (socialMedia.contains(AppConstants.SOCIAL_WHATSAPP)) {
                this.imageWhatsApp.setVisibility(View.VISIBLE);
                this.imageWhatsAppThird.setVisibility(View.VISIBLE);
                this.imageWhatsAppSeventh.setVisibility(View.VISIBLE);
            }
            if (socialMedia.contains(AppConstants.SOCIAL_TWITTER)) {
                this.imageTwitter.setVisibility(View.VISIBLE);
                this.imageTwitterThird.setVisibility(View.VISIBLE);
                this.imageTwitterSeventh.setVisibility(View.VISIBLE);
            }
            if (socialMedia.contains(AppConstants.SOCIAL_PINTEREST)) {
                this.imagePintRest.setVisibility(View.VISIBLE);
                this.imagePintRestThird.setVisibility(View.VISIBLE);
                this.imagePintRestSeventh.setVisibility(View.VISIBLE);
            }
            if (socialMedia.contains(AppConstants.SOCIAL_YOUTUBE)) {
                this.imageYouTube.setVisibility(View.VISIBLE);
                this.imageYouTubeThird.setVisibility(View.VISIBLE);
                this.imageYouTubeSeventh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null URL loads nothing. The SimpleTarget treats the delivered resource as a BitmapDrawable
     * and passes its bitmap to addLogoSticker, together with the frame layout from the caller.
     */
    public final void loadLogoSticker(String url, final RelativeLayout relativeLayout, final ImageStickerView imageStickerView) {
        if (url != null) {
            Glide.with(this.baseActivity).load(url).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object obj, Transition transition) {
                    Drawable drawable = (Drawable) obj;
                    addLogoSticker(((BitmapDrawable) drawable).getBitmap(), relativeLayout, imageStickerView);
                }
            });
        }
    }

    /** Adds the company logo as an image sticker to the given frame layout. */
    private void addLogoSticker(Bitmap bitmap, RelativeLayout relativeLayout, ImageStickerView current) {
        // The sticker fills the frame layout, so it can be drawn and touched anywhere inside it.
        // This runs when Glide delivers the image, so selectedFrame here is the frame visible at
        // delivery time. Frames 5 to 8 skip the deselect step.
        ImageStickerView imageStickerView = new ImageStickerView(getActivity());
        imageStickerView.setBitmap(bitmap);
        imageStickerView.setOperationListener(new StickerListener(this, relativeLayout));
        relativeLayout.addView(imageStickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (selectedFrame.equals("1")) {
            deselectLogos(imageStickerView, this.mCurrentViewLogoFirst);
        } else if (selectedFrame.equals("2")) {
            deselectLogos(imageStickerView, this.mCurrentViewLogoSecond);
        } else if (selectedFrame.equals("3")) {
            deselectLogos(imageStickerView, this.mCurrentViewLogoThird);
        } else if (selectedFrame.equals("4")) {
            deselectLogos(imageStickerView, this.mCurrentViewLogoFourth);
        }
    }

    /**
     * Both listener methods return false, which lets Glide carry on with its normal handling: the
     * image is set on success, and any error drawable on failure. Null or empty URLs skip loading.
     */
    public final void loadProfileImage(String url, CircularImageView circularImageView) {
        if (url != null && !url.isEmpty()) {
            new ImageLoader(getActivity()).load(circularImageView, url, new RequestListener() {
                @Override
                public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean z) {
                    return false;
                }
            });
        }
    }

    /**
     * Leaves both the new sticker and the previous current one out of edit mode. The previous one
     * may be null.
     */
    public final void deselectLogos(ImageStickerView imageStickerView, ImageStickerView imageStickerView2) {
        if (imageStickerView2 != null) {
            imageStickerView2.setInEdit(false);
        }
        imageStickerView.setInEdit(false);
    }

    /**
     * Same as deselectLogos for text stickers. The second argument may be null.
     */
    public final void deselectTexts(TextStickerView textStickerView2, TextStickerView textStickerView3) {
        if (textStickerView3 != null) {
            textStickerView3.setInEdit(false);
        }
        textStickerView2.setInEdit(false);
    }

    public final void addStickerView(Bitmap bitmap) {
        // Creates the photo sticker, adds it over the whole sticker layer and records it in
        // mViews. It becomes the only photo sticker in edit mode.
        this.stickerView = new StickerView(getActivity());
        this.stickerView.setBitmap(bitmap);
        this.stickerView.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDeleteClick() {
                // Removes the view held in the stickerView field from both the list and the layer.
                EditPhotoFragment.this.mViews.remove(EditPhotoFragment.this.stickerView);
                EditPhotoFragment.this.layoutSticker.removeView(EditPhotoFragment.this.stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the touched sticker to the end of mViews unless it is already last, so [A,
                // B, C] with A touched becomes [B, C, A]. Only the list order changes here; the
                // layer's drawing order is left as it is.
                int indexOf = EditPhotoFragment.this.mViews.indexOf(stickerView);
                if (indexOf != EditPhotoFragment.this.mViews.size() - 1) {
                    StickerView stickerView2 = (StickerView) EditPhotoFragment.this.mViews.remove(indexOf);
                    EditPhotoFragment.this.mViews.add(EditPhotoFragment.this.mViews.size(), stickerView2);
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the old current sticker to the touched one. mCurrentView is
                // non-null here because it is set below before the sticker is on screen to be
                // touched.
                EditPhotoFragment.this.mCurrentView.setInEdit(false);
                EditPhotoFragment.this.mCurrentView = stickerView;
                EditPhotoFragment.this.mCurrentView.setInEdit(true);
            }
        });
        // The sticker layer is full size so the sticker can be dragged anywhere over the
        // composition.
        this.layoutSticker.addView(this.stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.mViews.add(this.stickerView);
        StickerView stickerView2 = this.stickerView;
        StickerView stickerView3 = this.mCurrentView;
        if (stickerView3 != null) {
            stickerView3.setInEdit(false);
        }
        this.mCurrentView = stickerView2;
        this.mCurrentView.setInEdit(true);
        // Raising layoutFrame keeps the frame artwork drawn above the photo sticker. The four
        // stickerViewImage fields must be non-null, and fillUI(true) creates them.
        this.layoutFrame.bringToFront();
        this.stickerViewImage1.bringToFront();
        this.stickerViewImage2.bringToFront();
        this.stickerViewImage3.bringToFront();
        this.stickerViewImage4.bringToFront();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void doMessageTextTouch() {
        // Mode 1 drags the message, mode 2 scales and rotates it with two fingers.
        this.editMessage.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state of the listener: the field's layout params, and the finger's
            // offset from the field's margins at touch down.
            public FrameLayout.LayoutParams parms;
            public float startX = 0.0f;
            public float startY = 0.0f;
            public float rawX = 0.0f;
            public float rawY = 0.0f;
            public float rotationDelta = 0.0f;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EditText editText = (EditText) view;
                // Only the masked action is kept, so a second finger reports ACTION_POINTER_DOWN and
                // its lift ACTION_POINTER_UP, not a value carrying the pointer index.
                int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        if (action != MotionEvent.ACTION_POINTER_DOWN) {
                            if (action == MotionEvent.ACTION_POINTER_UP) {
                                // Lifting either finger of a pinch sets mode 0, so the remaining
                                // finger does not drag until the next touch down.
                                EditPhotoFragment.this.mode = 0;
                            }
                        } else {
                            // The finger gap at the moment the second pointer lands is the base
                            // for the first scale step; each accepted step makes its gap the
                            // next base.
                            EditPhotoFragment.this.oldDist = spacing(motionEvent);
                            // A gap of 10 pixels or less leaves the mode unchanged, which avoids a
                            // near-zero base for the scale ratio.
                            if (EditPhotoFragment.this.oldDist > 10.0f) {
                                EditPhotoFragment.this.mode = 2;
                            }
                            // The angle of the two fingers at pointer down is the base for
                            // rotationDelta on the first move; each move makes its angle the next
                            // base.
                            EditPhotoFragment.this.startRotation = rotation(motionEvent);
                        }
                    } else if (EditPhotoFragment.this.mode == 1) {
                        // In a plain drag, the margins follow the raw finger position minus the
                        // stored offset, so the field keeps the point where it was grabbed.
                        this.rawX = motionEvent.getRawX();
                        this.rawY = motionEvent.getRawY();
                        FrameLayout.LayoutParams layoutParams = this.parms;
                        layoutParams.leftMargin = (int) (this.rawX - this.startX);
                        layoutParams.topMargin = (int) (this.rawY - this.startY);
                        editText.setLayoutParams(layoutParams);
                    } else if (EditPhotoFragment.this.mode == 2 && motionEvent.getPointerCount() == 2) {
                        EditPhotoFragment.this.newRotation = rotation(motionEvent);
                        this.rotationDelta = EditPhotoFragment.this.newRotation - EditPhotoFragment.this.startRotation;
                        EditPhotoFragment.this.startRotation = EditPhotoFragment.this.newRotation;
                        this.rawX = motionEvent.getRawX();
                        this.rawY = motionEvent.getRawY();
                        float newDist = spacing(motionEvent);
                        if (newDist > 10.0f) {
                            // The new scale is the current scale times the gap ratio. At scale
                            // 1.0, a gap growing from 100 to 120 gives 1.2. Results of 0.6 or less
                            // are rejected and oldDist is kept, so shrinking from 0.7 with the gap
                            // going from 100 to 80 (0.56) is ignored.
                            float scaleX = editText.getScaleX() * (newDist / EditPhotoFragment.this.oldDist);
                            if (((double) scaleX) > 0.6d) {
                                EditPhotoFragment.this.oldDist = newDist;
                                EditPhotoFragment.this.scaleDifference = scaleX;
                                editText.setScaleX(scaleX);
                                editText.setScaleY(scaleX);
                            }
                        }
                        // A zero-duration rotationBy applies the angle change at once. Each move
                        // adds only the change since the previous reading.
                        editText.animate().rotationBy(this.rotationDelta).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                        this.rawX = motionEvent.getRawX();
                        float rawY2 = motionEvent.getRawY();
                        this.rawY = rawY2;
                        FrameLayout.LayoutParams layoutParams2 = this.parms;
                        // In pinch mode, the margins track the first pointer's raw position plus
                        // scaleDifference read as pixels. A scale of 1.2 adds 1.2 before the int
                        // cast truncates.
                        layoutParams2.leftMargin = (int) ((this.rawX - this.startX) + EditPhotoFragment.this.scaleDifference);
                        layoutParams2.topMargin = (int) ((rawY2 - this.startY) + EditPhotoFragment.this.scaleDifference);
                        editText.setLayoutParams(layoutParams2);
                    }
                } else {
                    // Touch down stores the offset between the finger and the current margins. A
                    // raw x of 300 with a left margin of 100 gives startX 200, so a later move to
                    // 350 sets the margin to 150. The cast requires editMessage to sit in a
                    // FrameLayout.
                    FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) editText.getLayoutParams();
                    this.parms = layoutParams3;
                    int width = layoutParams3.width;
                    int height = layoutParams3.height;
                    this.startX = motionEvent.getRawX() - ((float) this.parms.leftMargin);
                    this.startY = motionEvent.getRawY() - ((float) this.parms.topMargin);
                    EditPhotoFragment.this.mode = 1;
                }
                // Returning false leaves the event unconsumed, so the EditText still handles
                // focus, cursor placement and its long click.
                return false;
            }
        });
        // The long-click listener returns false, so the EditText's default long-press handling
        // still runs.
        this.editMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    public final void addTextSticker(final RelativeLayout relativeLayout, final TextStickerView textStickerView2, String str, boolean z) {
        // Black is the starting text color.
        TextStickerView textStickerView3 = new TextStickerView(this.baseActivity, Color.BLACK, 0L);
        // Every caller passes false for the bottom flag. The transparent background drawable
        // leaves only the text visible over the frame.
        textStickerView3.setIsBottom(z);
        textStickerView3.setImageResource(R.drawable.bg_transpernt);
        textStickerView3.setText(str);
        textStickerView3.setOperationListener(new TextStickerView.TextStickerListener() {
            @Override
            public void onDeleteClick() {
                // Removes the visible frame's current text sticker, chosen by selectedFrame, from
                // the layout given at creation.
                if (EditPhotoFragment.selectedFrame.equals("1")) {
                    relativeLayout.removeView(EditPhotoFragment.this.mCurrentTextStickerViewFirst);
                } else if (EditPhotoFragment.selectedFrame.equals("3")) {
                    relativeLayout.removeView(EditPhotoFragment.this.mCurrentTextStickerViewThird);
                } else if (EditPhotoFragment.selectedFrame.equals("4")) {
                    relativeLayout.removeView(EditPhotoFragment.this.mCurrentTextStickerViewFourth);
                }
            }

            @Override
            public void onCustomize(TextStickerView textStickerView) {
                // Opens the style and color sheet for the visible frame's current text sticker.
                // Frame 2 has no company-name sticker, so it has no branch.
                if (EditPhotoFragment.selectedFrame.equals("1")) {
                    EditPhotoFragment editPhotoFragment = EditPhotoFragment.this;
                    editPhotoFragment.doCompanyNameCustomize(editPhotoFragment.mCurrentTextStickerViewFirst);
                } else if (EditPhotoFragment.selectedFrame.equals("3")) {
                    EditPhotoFragment editPhotoFragment2 = EditPhotoFragment.this;
                    editPhotoFragment2.doCompanyNameCustomize(editPhotoFragment2.mCurrentTextStickerViewThird);
                } else if (EditPhotoFragment.selectedFrame.equals("4")) {
                    EditPhotoFragment editPhotoFragment3 = EditPhotoFragment.this;
                    editPhotoFragment3.doCompanyNameCustomize(editPhotoFragment3.mCurrentTextStickerViewFourth);
                }
            }

            @Override
            public void onTop(TextStickerView textStickerView) {
            }

            @Override
            public void onEdit(TextStickerView textStickerView) {
                // Moves edit mode to the touched sticker and makes it the current text sticker of
                // the visible frame.
                if (EditPhotoFragment.selectedFrame.equals("1")) {
                    EditPhotoFragment.this.mCurrentTextStickerViewFirst.setInEdit(false);
                    EditPhotoFragment.this.mCurrentTextStickerViewFirst = textStickerView;
                    EditPhotoFragment.this.mCurrentTextStickerViewFirst.setInEdit(true);
                } else if (EditPhotoFragment.selectedFrame.equals("3")) {
                    EditPhotoFragment.this.mCurrentTextStickerViewThird.setInEdit(false);
                    EditPhotoFragment.this.mCurrentTextStickerViewThird = textStickerView;
                    EditPhotoFragment.this.mCurrentTextStickerViewThird.setInEdit(true);
                } else if (EditPhotoFragment.selectedFrame.equals("4")) {
                    EditPhotoFragment.this.mCurrentTextStickerViewFourth.setInEdit(false);
                    EditPhotoFragment.this.mCurrentTextStickerViewFourth = textStickerView;
                    EditPhotoFragment.this.mCurrentTextStickerViewFourth.setInEdit(true);
                }
            }
        });
        // Added at full size so the sticker can be touched anywhere in the frame. It then starts
        // out of edit mode, as does the previous current text sticker of that frame.
        relativeLayout.addView(textStickerView3, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (selectedFrame.equals("1")) {
            deselectTexts(textStickerView3, this.mCurrentTextStickerViewFirst);
        } else if (selectedFrame.equals("3")) {
            deselectTexts(textStickerView3, this.mCurrentTextStickerViewThird);
        } else if (selectedFrame.equals("4")) {
            deselectTexts(textStickerView3, this.mCurrentTextStickerViewFourth);
        }
    }

    /**
     * Dispatches by view id across nested switches, which together act as one switch. The cases
     * are the editing tools, the photo button, the scroll arrow, taps on the composed area and the
     * eight frame thumbnails.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnAddText:
                // Shows the message field and raises it above its siblings, so it is drawn and
                // touched over the frame artwork.
                this.editMessage.setVisibility(View.VISIBLE);
                this.editMessage.bringToFront();
                return;
            case R.id.btnPickImage:
                // With both flags false, checkForExternalStorage shows the image-source dialog
                // once permissions are held.
                isShare = false;
                isDownload = false;
                checkForExternalStorage();
                return;
            case R.id.cardNext:
                HorizontalScrollView horizontalScrollView2 = this.horizontalScrollView;
                // Scrolls the thumbnail strip 200 pixels to the right. smoothScrollTo stops at the
                // end of the content.
                horizontalScrollView2.smoothScrollTo(horizontalScrollView2.getScrollX() + 200, this.horizontalScrollView.getScrollY());
                return;
            case R.id.frameToDownload:
                // A tap on the composed area takes the visible frame's logo and text stickers out
                // of edit mode. The photo sticker keeps its state.
                if (selectedFrame.equals("1")) {
                    if (this.mCurrentViewLogoFirst != null) {
                        this.mCurrentViewLogoFirst.setInEdit(false);
                    }
                    if (this.mCurrentTextStickerViewFirst != null) {
                        this.mCurrentTextStickerViewFirst.setInEdit(false);
                    }
                } else if (selectedFrame.equals("2")) {
                    if (this.mCurrentViewLogoSecond != null) {
                        this.mCurrentViewLogoSecond.setInEdit(false);
                    }
                } else if (selectedFrame.equals("3")) {
                    if (this.mCurrentViewLogoThird != null) {
                        this.mCurrentViewLogoThird.setInEdit(false);
                    }
                    if (this.mCurrentTextStickerViewThird != null) {
                        this.mCurrentTextStickerViewThird.setInEdit(false);
                    }
                } else if (selectedFrame.equals("4")) {
                    if (this.mCurrentViewLogoFourth != null) {
                        this.mCurrentViewLogoFourth.setInEdit(false);
                    }
                    if (this.mCurrentTextStickerViewFourth != null) {
                        this.mCurrentTextStickerViewFourth.setInEdit(false);
                    }
                }
                return;
            default:
                switch (id) {
                    case R.id.imageFrameEight:
                        hideShowFrames("8", this.layoutFrameEight, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameSeventh);
                        return;
                    case R.id.imageFrameFifth:
                        hideShowFrames("5", this.layoutFrameFifth, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameSixth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameFirst:
                        hideShowFrames("1", this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameFourth:
                        hideShowFrames("4", this.layoutFrameFourth, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameSecond:
                        hideShowFrames("2", this.layoutFrameSecond, this.layoutFrameFirst, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameSeventh:
                        hideShowFrames("7", this.layoutFrameSeventh, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameSixth:
                        hideShowFrames("6", this.layoutFrameSixth, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameThird, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    case R.id.imageFrameThird:
                        hideShowFrames("3", this.layoutFrameThird, this.layoutFrameFirst, this.layoutFrameSecond, this.layoutFrameFourth, this.layoutFrameFifth, this.layoutFrameSixth, this.layoutFrameSeventh, this.layoutFrameEight);
                        return;
                    default:
                        switch (id) {
                            case R.id.textColor: {
                                // Opens a color wheel dialog starting at colorPrimary. The change
                                // listener does nothing, so the message changes only when ok is
                                // pressed; ColorDialogClickListener then hands the chosen color to
                                // onDialogChoice, which applies it to both the hint and the text.
                                ColorDialogBuilder colorDialog = new ColorDialogBuilder(this.baseActivity, R.style.MaterialAlertDialogStyle);
                                colorDialog.builder.setTitle("Choose color");
                                colorDialog.setInitialColor(this.baseActivity.getResources().getColor(R.color.colorPrimary));
                                colorDialog.setStyle(ColorWheelView.WheelType.FLOWER);
                                colorDialog.pickerView.setDensity(12);
                                ColorChangedListener colorSelectedListener = new ColorChangedListener() {
                                    @Override
                                    public void onColorChanged(int i) {
                                    }
                                };
                                colorDialog.pickerView.colorChangedListeners.add(colorSelectedListener);
                                DialogChoiceCallback colorClickListener = new DialogChoiceCallback() {
                                    @Override
                                    public void onDialogChoice(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                                        EditPhotoFragment.this.editMessage.setHintTextColor(selectedColor);
                                        EditPhotoFragment.this.editMessage.setTextColor(selectedColor);
                                    }
                                };
                                colorDialog.builder.setPositiveButton("ok", new ColorDialogClickListener(colorDialog, colorClickListener));
                                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                };
                                // Cancel closes the dialog without changing the color.
                                colorDialog.builder.setNegativeButton("cancel", cancelListener);
                                colorDialog.create().show();
                                return;
                            }
                            case R.id.textSize:
                                doChangeSize();
                                return;
                            case R.id.textStyle:
                                // With true, doFontStyle styles only editMessage, so the sticker
                                // argument is not used on this path.
                                doFontStyle(true, this.mCurrentTextStickerViewFirst);
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    /**
     * Opens a bottom sheet with a seek bar for the message size. It first shows and applies the
     * stored selectedTextSize.
     */
    public void doChangeSize() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_font_seekbar, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // The controls are looked up on the dialog after its content is set, so these ids must
        // exist in layout_font_seekbar.
        ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.iconClose);
        SeekBar seekBar = (SeekBar) bottomSheetDialog.findViewById(R.id.seekBarSize);
        TextView textView = (TextView) bottomSheetDialog.findViewById(R.id.textProgress);
        seekBar.setProgress(selectedTextSize);
        // selectedTextSize and the seek bar values are raw pixels, not sp.
        this.editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) selectedTextSize);
        textView.setText(String.valueOf(selectedTextSize));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // The message text size never goes below 20.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For values of 20 or more, setProgress(progress) repeats the current value and
                // fires no further callback.
                if (progress >= 20) {
                    seekBar.setProgress(progress);
                    EditPhotoFragment.this.editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) progress);
                    textView.setText(String.valueOf(progress));
                    EditPhotoFragment.selectedTextSize = progress;
                    return;
                }
                // Below 20, the bar snaps to 20. That setProgress fires this callback again with
                // 20, which takes the branch above. Dragging to 12 therefore leaves the bar, the
                // label and the text at 20.
                seekBar.setProgress(20);
                EditPhotoFragment.this.editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) seekBar.getProgress());
                textView.setText(String.valueOf(seekBar.getProgress()));
                EditPhotoFragment.selectedTextSize = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Offers two actions for one company-name sticker. The style card closes this sheet and opens
     * the font sheet for the sticker; the color card opens a color dialog over this sheet.
     */
    public void doCompanyNameCustomize(final TextStickerView textStickerView) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_cutomize_font, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.iconClose);
        CardView cardView = (CardView) bottomSheetDialog.findViewById(R.id.cardStyle);
        CardView cardView2 = (CardView) bottomSheetDialog.findViewById(R.id.cardColor);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                EditPhotoFragment.this.doFontStyle(false, textStickerView);
            }
        });
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorDialogBuilder colorDialog = new ColorDialogBuilder(EditPhotoFragment.this.baseActivity, R.style.MaterialAlertDialogStyle);
                colorDialog.builder.setTitle("Choose color");
                colorDialog.setInitialColor(EditPhotoFragment.this.baseActivity.getResources().getColor(R.color.colorPrimary));
                colorDialog.setStyle(ColorWheelView.WheelType.FLOWER);
                colorDialog.pickerView.setDensity(12);
                ColorChangedListener colorSelectedListener = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int i) {
                    }
                };
                colorDialog.pickerView.colorChangedListeners.add(colorSelectedListener);
                DialogChoiceCallback colorClickListener = new DialogChoiceCallback() {
                    @Override
                    public void onDialogChoice(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        // Only the ok button applies the color, through ColorDialogClickListener.
                        // The wheel's change listener does nothing.
                        textStickerView.setFontColor(selectedColor);
                    }
                };
                colorDialog.builder.setPositiveButton("ok", new ColorDialogClickListener(colorDialog, colorClickListener));
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                };
                colorDialog.builder.setNegativeButton("cancel", cancelListener);
                colorDialog.create().show();
            }
        });
    }

    /**
     * Shows the font grid. isEdittext chooses the target: editMessage when true, the given sticker
     * when false. The sheet stays open after a pick, so several fonts can be tried in turn.
     */
    public void doFontStyle(final boolean isEdittext, final TextStickerView textStickerView) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_font_style, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(inflate);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        ImageView imageView = (ImageView) bottomSheetDialog.findViewById(R.id.iconClose);
        final MaterialTextView materialTextView = (MaterialTextView) bottomSheetDialog.findViewById(R.id.titleFontStyle);
        RecyclerView recyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvSelectFont);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // The preview title shows the trimmed message only when it is not empty; otherwise it
        // keeps its layout text.
        if (isEdittext && this.editMessage.getText().toString().trim() != null && !this.editMessage.getText().toString().trim().isEmpty()) {
            materialTextView.setText(this.editMessage.getText().toString().trim());
        }
        // Uses three columns. Nested scrolling is switched off through ViewUtils, and the size is
        // fixed because the font list does not change while the sheet is open.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ViewUtils.setNestedScrollingEnabled(recyclerView, false);
        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(getActivity(), this.arrayList);
        recyclerView.setAdapter(fontStyleAdapter);
        fontStyleAdapter.listener = new BusinessClickListener() {
            @Override
            public void OnItemClick(int i, Object obj) {
                // The click position indexes arrayList, which the adapter was built from, to get
                // the font resource id.
                Typeface typeface = ResourcesCompat.getFont(EditPhotoFragment.this.baseActivity, (Integer) EditPhotoFragment.this.arrayList.get(i));
                if (isEdittext) {
                    EditPhotoFragment.this.editMessage.setTypeface(typeface);
                    // The preview title is restyled only when it shows the message, which matches
                    // the condition that set its text.
                    if (EditPhotoFragment.this.editMessage.getText().toString().trim() != null && !EditPhotoFragment.this.editMessage.getText().toString().trim().isEmpty()) {
                        materialTextView.setTypeface(typeface);
                        return;
                    }
                    return;
                }
                textStickerView.setTypeFace(typeface);
            }

            @Override
            public void OnItemShare(int i, Object obj) {
            }

            @Override
            public void OnItemMoved(int i, Object obj) {
            }
        };
    }

    /**
     * Picker errors are ignored, and no message is shown.
     */
    @Override
    public void onError(String errorMessage) {
    }

    /**
     * Writes the bitmap as a PNG through FileUtils with the given mode flag, asks the media
     * scanner to rescan, then turns the drawing cache off. The next capture turns it on again and
     * builds a fresh cache.
     */
    public void store(Bitmap bitmap, String fileName, String dirPath, boolean isDownloadMode) {
        if (isDownloadMode) {
            FileUtils.saveBitmap(isDownloadMode, this.baseActivity, bitmap, dirPath, fileName, Bitmap.CompressFormat.PNG);
        } else {
            FileUtils.saveBitmap(isDownloadMode, this.baseActivity, bitmap, dirPath, fileName, Bitmap.CompressFormat.PNG);
        }
        refreshGallery();
        this.frameToDownload.setDrawingCacheEnabled(false);
    }

    public void refreshGallery() {
        // Broadcasts a scan request whose data URI is the file scheme prefix joined to the
        // external storage directory path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.parse(StringUtils.newBuilder("file://").append(Environment.getExternalStorageDirectory()).toString()));
        this.baseActivity.sendBroadcast(intent);
    }

    /**
     * Works like pickImage but for the camera. The value returned by pickImage is stored on the
     * activity, which outlives this fragment's field, so onActivityResult can restore it.
     */
    public void takePicture() {
        CameraPicker picker = new CameraPicker(this);
        this.cameraPicker = picker;
        picker.generateThumbnails = true;
        picker.generateMetadata = false;
        picker.callback = this;
        this.baseActivity.cameraPhotoUri = picker.pickImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pick or capture results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Each result goes to the picker that owns the matching request code, and submit is
            // given the returned intent.
            if (requestCode == ImagePicker.REQUEST_CODE) {
                // The gallery picker is rebuilt when the field is null, for example after the fragment
                // was recreated, so its result can still be handled.
                if (this.imagePicker == null) {
                    this.imagePicker = new ImagePicker(this);
                }
                this.imagePicker.submit(intent);
            } else if (requestCode == CameraPicker.REQUEST_CODE) {
                if (this.cameraPicker == null) {
                    this.cameraPicker = new CameraPicker(this);
                    // The capture path saved in the activity by takePicture is handed to the
                    // rebuilt picker. Without it the new camera picker would not have that path.
                    this.cameraPicker.imagePath = this.baseActivity.cameraPhotoUri;
                }
                this.cameraPicker.submit(intent);
            }
        }
        // The return from the settings screen is answered with a toast, whatever its result code.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(getActivity(), getString(R.string.per_setting_updated), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the result and this fragment, which implements the permission callbacks, to
     * PermissionUtils.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onImagesChosen(List<ImageFile> list) {
        // Only the first chosen image is used. A null or empty list, or a null first entry, does
        // nothing.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            String imagePath = list.get(0).path;
            String imagePathCopy = list.get(0).path;
            String imageInfo = list.get(0).name;
            // A path containing ".png" anywhere (case-sensitive) is cropped with PNG output; other
            // images use UCrop's default options. Source and destination are the same URI, so the
            // crop is written back to the picked path.
            if (imagePath.contains(".png")) {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                // UCrop starts from the activity, so the activity receives the crop result, not
                // this fragment.
                UCrop.of(Uri.parse(FileUtils.toUriString(imagePath)), Uri.parse(FileUtils.toUriString(imagePath))).withOptions(options).start(this.baseActivity);
            } else {
                UCrop.of(Uri.parse(FileUtils.toUriString(imagePath)), Uri.parse(FileUtils.toUriString(imagePath))).start(this.baseActivity);
            }
        }
    }

    /**
     * Nothing is needed here, since after a full grant EasyPermissions reruns
     * checkForExternalStorage through its annotation.
     */
    @Override
    public void onPermissionsGranted(int i, List<String> list) {
    }

    /**
     * Only one user image sticker exists at a time. Any previous one is removed once the new
     * bitmap is decoded.
     */
    public void setImageSticker(Uri uri) {
        // A null URI is ignored. The bitmap is decoded at full size on the calling thread, through
        // the content resolver, before the old sticker is touched.
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if (this.stickerView != null) {
                    this.mViews.remove(this.stickerView);
                    this.layoutSticker.removeView(this.stickerView);
                }
                // addStickerView makes the new sticker current and puts it in edit mode.
                addStickerView(bitmap);
            } catch (IOException e) {
                // If decoding fails, the old sticker stays.
                e.printStackTrace();
            }
        }
    }
}
