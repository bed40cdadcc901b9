/*
 * Builds a branded image from the signed-in user's session details. Eight alternative frame
 * layouts share the screen, one visible at a time, and the static selectedFrame string, "1" to
 * "8", decides which per-frame sticker fields the handlers read and write. onCreateView binds the
 * views, then onViewCreated fills every frame from SessionManager and adds the company logo and
 * name as movable stickers. Download and share set a static mode flag and call
 * checkForExternalStorage, which captures frameToDownload into a PNG. With neither flag set it
 * offers camera or gallery instead, the chosen image goes to UCrop, and setImageSticker turns an
 * image Uri into a sticker.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class AddTextFragment extends BaseFragment implements View.OnClickListener, ImagePickerCallback, ErrorCallback {

    /**
     * Container that addStickerView raises within its parent after each new user sticker is added.
     */
    public FrameLayout layoutFrame;
    /**
     * One layout per frame design. hideShowFrames makes the chosen one visible and hides the other
     * seven, and each frame button passes them with its own layout first.
     */
    public RelativeLayout layoutFrameFirst, layoutFrameSecond, layoutFrameThird, layoutFrameFourth,
            layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight;
    /**
     * layoutSticker holds the user's image sticker. frameToDownload is the view whose drawing
     * cache becomes the saved or shared image, and its background is what the background color
     * dialog changes, so that color ends up in the output.
     */
    public RelativeLayout layoutSticker, frameToDownload;
    public HorizontalScrollView horizontalScrollView;
    public CardView cardNext;
    public ImageView imageFrameEight, imageFrameSeventh, imageFrameSixth, imageFrameFifth,
            imageFrameFourth, imageFrameThird, imageFrameSecond, imageFrameFirst, imageSticker, imageStickerRemove, backgroundColor;
    /**
     * Static mode flags read by checkForExternalStorage. Download is checked first, share second,
     * and with both false it shows the image source dialog instead of capturing. downloadImage,
     * shareImage and the sticker button each set both flags before calling it, and being static
     * they outlive this fragment instance.
     */
    public static boolean isDownloadMode = true;
    public static boolean isShareMode = false;

    /**
     * The most recently added user image sticker. addStickerView replaces it, and the remove
     * button and setImageSticker detach it from layoutSticker and mViews.
     */
    public StickerView stickerView;
    /**
     * Given new instances on each fillUI(true) call. The logo that appears on screen is a separate
     * sticker built in addLogoSticker; addStickerView calls bringToFront on these four.
     */
    public ImageStickerView stickerViewImage1, stickerViewImage2, stickerViewImage3, stickerViewImage4;
    /**
     * Given new instances on each fillUI(true) call when a company name exists, for frames one,
     * three and four.
     */
    public TextStickerView textStickerView1, textStickerView3, textStickerView4;

    public CircularImageView profileImgFifth, profileImgSixth, profileImgSeventh,
            profileImgEight;
    public ImageView textStyle, textColor, textDecrease, textIncrease, imageFacebook, imageInsta,
            imagePintRest, imageTwitter, imageWhatsApp, imageYouTube,
            imageFacebookThird, imageInstaThird,
            imagePintRestThird, imageTwitterThird, imageWhatsAppThird, imageYouTubeThird,
            imageFacebookSeventh, imageInstaSeventh,
            imagePintRestSeventh, imageTwitterSeventh, imageWhatsAppSeventh, imageYouTubeSeventh;

    /**
     * User image sticker currently in edit mode. addStickerView assigns it before any of its edit
     * callbacks can run, so onEdit calls setInEdit on it without a null check. Download and share
     * turn its handles off before capturing.
     */
    public StickerView mCurrentView;
    /**
     * Per-frame logo sticker in edit mode, chosen by selectedFrame. onViewCreated gives each a
     * detached placeholder, so onReplaced can turn edit mode off on the old value before the first
     * real swap.
     */
    public ImageStickerView mCurrentViewLogoFirst, mCurrentViewLogoSecond, mCurrentViewLogoThird,
            mCurrentViewLogoFourth;
    /**
     * Per-frame company-name sticker in edit mode for frames one, three and four; frame two has
     * only a logo and frames five to eight have neither. Placeholders from onViewCreated keep them
     * non-null for onEdit.
     */
    public TextStickerView mCurrentTextStickerViewFirst, mCurrentTextStickerViewThird,
            mCurrentTextStickerViewFourth;
    /**
     * Ordering list for user stickers, where onTop moves an entry to the end. Reordering the list
     * does not change drawing order in the layout.
     */
    public ArrayList<View> mViews;
    /**
     * Font resource ids for the style picker, filled by doFontStyleList. Adapter positions index
     * straight into it when a font is clicked.
     */
    public ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * The message the user types. It sits inside the captured view, so download and share clear
     * its hint when empty and hide its cursor before the capture.
     */
    public EditText editMessage;
    /**
     * Detail fields across the frames; fillUI writes the same session value into several of them,
     * one per frame that shows it.
     */
    public TextView textEmail, textEmailFourth, textWebsite, textWebsiteFourth, textPhone, textSecondPhone,
            textPhoneSeventh, textPhoneEight, textAddress, textAddressSecond, textAddressSeventh, textAddressEight,
            textUserNameFifth, textUserNameSixth, textUserNameSeventh, textUserNameEight,
            textDesignationFifth, textDesignationSixth,
            textDesignationEight, textCompanyNameFifth, textCompanyNameSixth;
    public LinearLayout layoutMail, layoutMailFourth, layoutWebFirst, layoutWebFourth, layoutPhone,
            layoutAddressFirst, layoutAddressSecond, layoutAddressSeventh, layoutAddressEight,
            layoutSocialFirst, layoutSocialThird, layoutSocialFourth, layoutYouTubeFourth,
            layoutFacebookFourth, layoutInstaFourth, layoutWhatsAppFourth,
            layoutSocialSixth, layoutYouTubeSixth, layoutFacebookSixth, layoutInstaSixth, layoutWhatsAppSixth;
    public MaterialTextView textCompanyName, textYouTubeFourth, textFacebookFourth, textInstaFourth, textWhatsAppFourth,
            textYouTubeSixth, textFacebookSixth, textInstaSixth, textWhatsAppSixth;
    /**
     * Static, so it outlives this fragment instance. It starts as "5", but onViewCreated sets "1"
     * only after fillUI(true), so the name stickers built during that first fill branch on
     * whatever value was there before.
     */
    public static String selectedFrame = "5";
    /**
     * Message size in pixels kept by the size sheet. onViewCreated resets it to 20, which is also
     * the slider's lower bound.
     */
    public static int fontSize = 20;

    /**
     * Divider shown with the social row of frame three whenever a social media value is set.
     */
    public View followLineThird;
    /**
     * Kept as fields so onActivityResult can hand the result to the picker that started the
     * request, or build a new one when the fragment no longer has it.
     */
    public ImagePicker imagePicker;
    public CameraPicker cameraPicker;

    public RelativeLayout.LayoutParams params;
    /**
     * Last accepted pinch scale. Pinch moves also add it to both margins of the message.
     */
    public float scaleDifference;
    public int startHeight;
    public int startWidth;
    /**
     * Touch gesture state for the message: 0 idle, 1 dragging with one finger, 2 pinching with
     * two.
     */
    public int mode = 0;
    /**
     * Finger spacing at the last accepted scale step; each pinch move divides the current spacing
     * by it.
     */
    public float oldDist = 1.0F;
    /**
     * Pointer-line angle in degrees at the previous event, so each move rotates only by the change
     * since then.
     */
    public float startAngle = 0.0F;
    public float newRotation = 0.0F;
    public float dx = 0.0F;
    public float dy = 0.0F;
    public float x = 0.0F;
    public float y = 0.0F;
    public float angle = 0.0F;

    public AddTextFragment() {

    }

    /**
     * Inflates the layout and caches every view the other methods touch. findViewById returns null
     * for an id not in this layout, and the first call on such a field in onViewCreated or fillUI
     * would then throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_text, container, false);

        imageFrameEight = (ImageView) view.findViewById(R.id.imageFrameEight);
        imageFrameSeventh = (ImageView) view.findViewById(R.id.imageFrameSeventh);
        imageFrameSixth = (ImageView) view.findViewById(R.id.imageFrameSixth);
        imageFrameFifth = (ImageView) view.findViewById(R.id.imageFrameFifth);
        imageFrameFourth = (ImageView) view.findViewById(R.id.imageFrameFourth);
        imageFrameThird = (ImageView) view.findViewById(R.id.imageFrameThird);
        imageFrameSecond = (ImageView) view.findViewById(R.id.imageFrameSecond);
        imageFrameFirst = (ImageView) view.findViewById(R.id.imageFrameFirst);
        layoutFrameFirst = (RelativeLayout) view.findViewById(R.id.layoutFrameFirst);
        layoutFrameSecond = (RelativeLayout) view.findViewById(R.id.layoutFrameSecond);
        layoutFrameThird = (RelativeLayout) view.findViewById(R.id.layoutFrameThird);
        layoutFrameFourth = (RelativeLayout) view.findViewById(R.id.layoutFrameFourth);
        layoutFrameFifth = (RelativeLayout) view.findViewById(R.id.layoutFrameFifth);
        layoutFrameSixth = (RelativeLayout) view.findViewById(R.id.layoutFrameSixth);
        layoutFrameSeventh = (RelativeLayout) view.findViewById(R.id.layoutFrameSeventh);
        layoutFrameEight = (RelativeLayout) view.findViewById(R.id.layoutFrameEight);
        layoutFrame = (FrameLayout) view.findViewById(R.id.layoutFrame);
        frameToDownload = (RelativeLayout) view.findViewById(R.id.frameToDownload);
        layoutSticker = (RelativeLayout) view.findViewById(R.id.layoutSticker);
        imageSticker = (ImageView) view.findViewById(R.id.imageSticker);
        imageStickerRemove = (ImageView) view.findViewById(R.id.imageStickerRemove);
        textDecrease = (ImageView) view.findViewById(R.id.textDecrease);
        textIncrease = (ImageView) view.findViewById(R.id.textIncrease);
        textColor = (ImageView) view.findViewById(R.id.textColor);
        textStyle = (ImageView) view.findViewById(R.id.textStyle);
        backgroundColor = (ImageView) view.findViewById(R.id.backgroundColor);
        cardNext = (CardView) view.findViewById(R.id.cardNext);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);

        editMessage = (EditText) view.findViewById(R.id.editMessage);

        textEmail = (TextView) view.findViewById(R.id.textEmail);
        textEmailFourth = (TextView) view.findViewById(R.id.textEmailFourth);
        layoutMail = (LinearLayout) view.findViewById(R.id.layoutMail);
        layoutMailFourth = (LinearLayout) view.findViewById(R.id.layoutMailFourth);
        textWebsite = (TextView) view.findViewById(R.id.textWebsite);
        textWebsiteFourth = (TextView) view.findViewById(R.id.textWebsiteFourth);
        layoutWebFirst = (LinearLayout) view.findViewById(R.id.layoutWebFirst);
        layoutWebFourth = (LinearLayout) view.findViewById(R.id.layoutWebFourth);
        textPhone = (TextView) view.findViewById(R.id.textPhone);
        textSecondPhone = (TextView) view.findViewById(R.id.textSecondPhone);
        textPhoneSeventh = (TextView) view.findViewById(R.id.textPhoneSeventh);
        textPhoneEight = (TextView) view.findViewById(R.id.textPhoneEight);
        layoutPhone = (LinearLayout) view.findViewById(R.id.layoutPhone);
        textAddress = (TextView) view.findViewById(R.id.textAddress);
        textAddressSecond = (TextView) view.findViewById(R.id.textAddressSecond);
        textAddressSeventh = (TextView) view.findViewById(R.id.textAddressSeventh);
        textAddressEight = (TextView) view.findViewById(R.id.textAddressEight);
        layoutAddressFirst = (LinearLayout) view.findViewById(R.id.layoutAddressFirst);
        layoutAddressSecond = (LinearLayout) view.findViewById(R.id.layoutAddressSecond);
        layoutAddressSeventh = (LinearLayout) view.findViewById(R.id.layoutAddressSeventh);
        layoutAddressEight = (LinearLayout) view.findViewById(R.id.layoutAddressEight);
        textCompanyName = (MaterialTextView) view.findViewById(R.id.textCompanyName);

        profileImgFifth = (CircularImageView) view.findViewById(R.id.profileImgFifth);
        profileImgSixth = (CircularImageView) view.findViewById(R.id.profileImgSixth);
        profileImgSeventh = (CircularImageView) view.findViewById(R.id.profileImgSeventh);
        textUserNameFifth = (TextView) view.findViewById(R.id.textUserNameFifth);
        textUserNameSixth = (TextView) view.findViewById(R.id.textUserNameSixth);
        textUserNameSeventh = (TextView) view.findViewById(R.id.textUserNameSeventh);
        textDesignationFifth = (TextView) view.findViewById(R.id.textDesignationFifth);
        textDesignationSixth = (TextView) view.findViewById(R.id.textDesignationSixth);
        textCompanyNameFifth = (TextView) view.findViewById(R.id.textCompanyNameFifth);
        textCompanyNameSixth = (TextView) view.findViewById(R.id.textCompanyNameSixth);

        profileImgEight = (CircularImageView) view.findViewById(R.id.profileImgEight);
        textUserNameEight = (TextView) view.findViewById(R.id.textUserNameEight);
        textDesignationEight = (TextView) view.findViewById(R.id.textDesignationEight);

        imageFacebook = (ImageView) view.findViewById(R.id.imageFacebook);
        imageInsta = (ImageView) view.findViewById(R.id.imageInsta);
        imageWhatsApp = (ImageView) view.findViewById(R.id.imageWhatsApp);
        imageTwitter = (ImageView) view.findViewById(R.id.imageTwitter);
        imagePintRest = (ImageView) view.findViewById(R.id.imagePintRest);
        imageYouTube = (ImageView) view.findViewById(R.id.imageYouTube);
        layoutSocialFirst = (LinearLayout) view.findViewById(R.id.layoutSocialFirst);

        imageFacebookThird = (ImageView) view.findViewById(R.id.imageFacebookThird);
        imageInstaThird = (ImageView) view.findViewById(R.id.imageInstaThird);
        imageWhatsAppThird = (ImageView) view.findViewById(R.id.imageWhatsAppThird);
        imageTwitterThird = (ImageView) view.findViewById(R.id.imageTwitterThird);
        imagePintRestThird = (ImageView) view.findViewById(R.id.imagePintRestThird);
        imageYouTubeThird = (ImageView) view.findViewById(R.id.imageYouTubeThird);
        layoutSocialThird = (LinearLayout) view.findViewById(R.id.layoutSocialThird);
        followLineThird = view.findViewById(R.id.followLineThird);

        textYouTubeFourth = (MaterialTextView) view.findViewById(R.id.textYouTubeFourth);
        textFacebookFourth = (MaterialTextView) view.findViewById(R.id.textFacebookFourth);
        textInstaFourth = (MaterialTextView) view.findViewById(R.id.textInstaFourth);
        textWhatsAppFourth = (MaterialTextView) view.findViewById(R.id.textWhatsAppFourth);
        layoutSocialFourth = (LinearLayout) view.findViewById(R.id.layoutSocialFourth);
        layoutYouTubeFourth = (LinearLayout) view.findViewById(R.id.layoutYouTubeFourth);
        layoutFacebookFourth = (LinearLayout) view.findViewById(R.id.layoutFacebookFourth);
        layoutInstaFourth = (LinearLayout) view.findViewById(R.id.layoutInstaFourth);
        layoutWhatsAppFourth = (LinearLayout) view.findViewById(R.id.layoutWhatsAppFourth);

        textYouTubeSixth = (MaterialTextView) view.findViewById(R.id.textYouTubeSixth);
        textFacebookSixth = (MaterialTextView) view.findViewById(R.id.textFacebookSixth);
        textInstaSixth = (MaterialTextView) view.findViewById(R.id.textInstaSixth);
        textWhatsAppSixth = (MaterialTextView) view.findViewById(R.id.textWhatsAppSixth);
        layoutYouTubeSixth = (LinearLayout) view.findViewById(R.id.layoutYouTubeSixth);
        layoutFacebookSixth = (LinearLayout) view.findViewById(R.id.layoutFacebookSixth);
        layoutInstaSixth = (LinearLayout) view.findViewById(R.id.layoutInstaSixth);
        layoutWhatsAppSixth = (LinearLayout) view.findViewById(R.id.layoutWhatsAppSixth);
        layoutSocialSixth = (LinearLayout) view.findViewById(R.id.layoutSocialSixth);

        imageFacebookSeventh = (ImageView) view.findViewById(R.id.imageFacebookSeventh);
        imageInstaSeventh = (ImageView) view.findViewById(R.id.imageInstaSeventh);
        imageWhatsAppSeventh = (ImageView) view.findViewById(R.id.imageWhatsAppSeventh);
        imageTwitterSeventh = (ImageView) view.findViewById(R.id.imageTwitterSeventh);
        imagePintRestSeventh = (ImageView) view.findViewById(R.id.imagePintRestSeventh);
        imageYouTubeSeventh = (ImageView) view.findViewById(R.id.imageYouTubeSeventh);

        return view;
    }

    /**
     * Clears the toolbar title and sets the activity's static download and share flags.
     * invalidateOptionsMenu makes the activity rebuild its options menu, so that rebuild sees the
     * flags just set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("");
        BaseFragmentActivity.downloadVisible = true;
        BaseFragmentActivity.shareVisible = true;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces both process-wide StrictMode policies: the VM policy is built with nothing
        // enabled and the thread policy permits everything, so the bitmap and file work done on
        // the main thread during capture and saving is not flagged. Being process-wide, the change
        // lasts beyond this fragment.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Placeholder stickers that are never attached to a layout. They keep every per-frame
        // current field non-null before any sticker reports an edit, because onEdit and onReplaced
        // call setInEdit on the old value without checking.
        mViews = new ArrayList<View>();
        mCurrentViewLogoFirst = new ImageStickerView(getActivity());
        mCurrentViewLogoSecond = new ImageStickerView(getActivity());
        mCurrentViewLogoThird = new ImageStickerView(getActivity());
        mCurrentViewLogoFourth = new ImageStickerView(getActivity());

        mCurrentTextStickerViewFirst = new TextStickerView(getActivity());
        mCurrentTextStickerViewThird = new TextStickerView(getActivity());
        mCurrentTextStickerViewFourth = new TextStickerView(getActivity());
        // Resets the static size, so a new screen starts at the slider minimum rather than at the
        // size left by an earlier instance.
        fontSize = 20;

        // When the flag is set, the sticker add and remove buttons are hidden and the background
        // color button stays; otherwise the background color button is hidden and the sticker
        // buttons stay.
        if (AppConstants.STICKER_ENABLED) {
            imageSticker.setVisibility(View.GONE);
            imageStickerRemove.setVisibility(View.GONE);
        } else {
            backgroundColor.setVisibility(View.GONE);
        }

        // Full fill, including the logo and name stickers. It runs once here; later frame switches
        // call fillUI(false) so no second set of stickers is added. Frame one is then shown and
        // recorded.
        this.fillUI(true);
        this.layoutFrameFirst.setVisibility(View.VISIBLE);
        selectedFrame = "1";

        // Every button routes to this fragment's onClick, which dispatches on view id.
        this.imageFrameFirst.setOnClickListener(this);
        this.imageFrameSecond.setOnClickListener(this);
        this.imageFrameThird.setOnClickListener(this);
        this.imageFrameFourth.setOnClickListener(this);
        this.imageFrameFifth.setOnClickListener(this);
        this.imageFrameSixth.setOnClickListener(this);
        this.imageFrameSeventh.setOnClickListener(this);
        this.imageFrameEight.setOnClickListener(this);
        this.textStyle.setOnClickListener(this);
        this.textColor.setOnClickListener(this);
        this.backgroundColor.setOnClickListener(this);
        this.textIncrease.setOnClickListener(this);
        this.textDecrease.setOnClickListener(this);
        this.imageSticker.setOnClickListener(this);
        this.imageStickerRemove.setOnClickListener(this);
        this.frameToDownload.setOnClickListener(this);
        this.cardNext.setOnClickListener(this);

        // Fills the font list once; each opening of the font sheet reads it again.
        this.doFontStyleList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each frame button passes its own layout first and the other seven after it, with the
            // frame number as a string, so hideShowFrames shows that one, hides the rest and
            // stores the number in selectedFrame.
            case R.id.imageFrameFirst:
                hideShowFrames("1", layoutFrameFirst, layoutFrameSecond, layoutFrameThird, layoutFrameFourth,
                        layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameSecond:
                hideShowFrames("2", layoutFrameSecond, layoutFrameFirst, layoutFrameThird, layoutFrameFourth,
                        layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameThird:
                hideShowFrames("3", layoutFrameThird, layoutFrameFirst, layoutFrameSecond, layoutFrameFourth,
                        layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameFourth:
                hideShowFrames("4", layoutFrameFourth, layoutFrameFirst, layoutFrameSecond, layoutFrameThird,
                        layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameFifth:
                hideShowFrames("5", layoutFrameFifth, layoutFrameFirst, layoutFrameSecond, layoutFrameThird,
                        layoutFrameFourth, layoutFrameSixth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameSixth:
                hideShowFrames("6", layoutFrameSixth, layoutFrameFirst, layoutFrameSecond, layoutFrameThird,
                        layoutFrameFourth, layoutFrameFifth, layoutFrameSeventh, layoutFrameEight);
                break;

            case R.id.imageFrameSeventh:
                hideShowFrames("7", layoutFrameSeventh, layoutFrameFirst, layoutFrameSecond, layoutFrameThird,
                        layoutFrameFourth, layoutFrameFifth, layoutFrameSixth, layoutFrameEight);
                break;

            case R.id.imageFrameEight:
                hideShowFrames("8", layoutFrameEight, layoutFrameFirst, layoutFrameSecond, layoutFrameThird,
                        layoutFrameFourth, layoutFrameFifth, layoutFrameSixth, layoutFrameSeventh);
                break;

            // Font picker in message mode; the sticker argument is only used in sticker mode.
            case R.id.textStyle:
                this.doFontStyle(true, mCurrentTextStickerViewFirst);
                break;

            // Color wheel dialog for the message text. The live-change listener below does
            // nothing, so the color is applied only through the callback handed to the ok button's
            // listener; cancel does nothing.
            case R.id.textColor:
                ColorDialogBuilder colorDialog = new ColorDialogBuilder(baseActivity, R.style.MaterialAlertDialogStyle);
                colorDialog.builder.setTitle("Choose color");
                colorDialog.setInitialColor(baseActivity.getResources().getColor(R.color.colorPrimary));
                colorDialog.setStyle(ColorWheelView.WheelType.FLOWER);
                colorDialog.pickerView.setDensity(12);
                ColorChangedListener color = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                };
                colorDialog.pickerView.colorChangedListeners.add(color);
                DialogChoiceCallback callback = new DialogChoiceCallback() {
                    @Override
                    public void onDialogChoice(@NonNull DialogInterface d, int selectedColor, Integer[] allColors) {
                        // Both hint and text take the color, so an empty message still shows the
                        // chosen tint.
                        editMessage.setHintTextColor(selectedColor);
                        editMessage.setTextColor(selectedColor);
                    }
                };

                colorDialog.builder.setPositiveButton("ok", new ColorDialogClickListener(colorDialog, callback));
                DialogInterface.OnClickListener clickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                };

                colorDialog.builder.setNegativeButton("cancel", clickListenerNegative);
                Dialog dialog = colorDialog.create();
                dialog.show();
                break;

            case R.id.textDecrease:
                // Sizes are in pixels and each press takes off 2. A 26 px message becomes 24 px;
                // at 20 px or less nothing changes, so 22 px stops at 20 while 21 px still steps
                // once, to 19.
                if (editMessage.getTextSize() <= 20) {

                } else {
                    editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, editMessage.getTextSize() - 2);
                }

                break;

            case R.id.textIncrease:
                // Opens the size slider sheet rather than stepping up by a fixed amount.
                doChangeSize();
                break;

            case R.id.backgroundColor:
                // Same color wheel dialog, but the chosen color goes to the background of the
                // captured view, so it appears in saved and shared images.
                ColorDialogBuilder colorDialogg = new ColorDialogBuilder(baseActivity, R.style.MaterialAlertDialogStyle);
                colorDialogg.builder.setTitle("Choose color");
                colorDialogg.setInitialColor(baseActivity.getResources().getColor(R.color.colorPrimary));
                colorDialogg.setStyle(ColorWheelView.WheelType.FLOWER);
                colorDialogg.pickerView.setDensity(12);
                ColorChangedListener colorr = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                };
                colorDialogg.pickerView.colorChangedListeners.add(colorr);
                DialogChoiceCallback callbackk = new DialogChoiceCallback() {
                    @Override
                    public void onDialogChoice(@NonNull DialogInterface d, int selectedColor, Integer[] allColors) {
                        frameToDownload.setBackgroundColor(selectedColor);
                    }
                };

                colorDialogg.builder.setPositiveButton("ok", new ColorDialogClickListener(colorDialogg, callbackk));
                DialogInterface.OnClickListener clickListenerNegativee = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                };

                colorDialogg.builder.setNegativeButton("cancel", clickListenerNegativee);
                Dialog dialogg = colorDialogg.create();
                dialogg.show();
                break;

            case R.id.imageSticker:
                // Clearing both flags makes checkForExternalStorage show the camera or gallery
                // choice instead of capturing the frame.
                isShareMode = false;
                isDownloadMode = false;
                checkForExternalStorage();
                break;

            case R.id.imageStickerRemove:
                // Removes only the latest user sticker. The field keeps its reference, so a second
                // press finds a view already detached and removes nothing more.
                if (stickerView != null) {
                    mViews.remove(stickerView);
                    layoutSticker.removeView(stickerView);
                }

                break;

            case R.id.frameToDownload:
                // Tapping the capture area turns off the edit handles of the visible frame's logo
                // and name stickers. Frames five to eight have no such stickers and frame two has
                // only a logo.
                if (selectedFrame.equals("1")) {
                    if (mCurrentViewLogoFirst != null) {
                        mCurrentViewLogoFirst.setInEdit(false);
                    }

                    if (mCurrentTextStickerViewFirst != null) {
                        mCurrentTextStickerViewFirst.setInEdit(false);
                    }
                } else if (selectedFrame.equals("2")) {
                    if (mCurrentViewLogoSecond != null) {
                        mCurrentViewLogoSecond.setInEdit(false);
                    }
                } else if (selectedFrame.equals("3")) {
                    if (mCurrentViewLogoThird != null) {
                        mCurrentViewLogoThird.setInEdit(false);
                    }

                    if (mCurrentTextStickerViewThird != null) {
                        mCurrentTextStickerViewThird.setInEdit(false);
                    }
                } else if (selectedFrame.equals("4")) {
                    if (mCurrentViewLogoFourth != null) {
                        mCurrentViewLogoFourth.setInEdit(false);
                    }

                    if (mCurrentTextStickerViewFourth != null) {
                        mCurrentTextStickerViewFourth.setInEdit(false);
                    }
                }
                break;

            case R.id.cardNext:
                // Scrolls the frame chooser 200 pixels to the right on each press, keeping the
                // vertical position.
                horizontalScrollView.smoothScrollTo(horizontalScrollView.getScrollX() + 200, horizontalScrollView.getScrollY());
                break;
        }
    }

    /**
     * Copies session values into every frame. Each key is used only when non-null and non-empty,
     * and the method only shows views or sets gravity, never hides them, so a repeat call
     * refreshes text without undoing earlier visibility. With isImageVisible true it also adds a
     * new logo sticker to frames one to four and a company-name sticker to frames one, three and
     * four, which is why frame switches pass false.
     */
    public void fillUI(boolean isImageVisible) {
        // The map is read by fixed string keys; a key that is absent gives null and is skipped the
        // same way as an empty value.
        HashMap<String, String> user = SessionManager.getInstance().getUserDetails();
        String logoImgStr = user.get("company_image");
        String profileImgStr = user.get("profile_img");
        // The profile image appears only in frames five to eight. loadProfileImage skips a null or
        // empty path, but the views are made visible either way.
        loadProfileImage(profileImgStr, profileImgFifth);
        loadProfileImage(profileImgStr, profileImgSixth);
        loadProfileImage(profileImgStr, profileImgSeventh);
        loadProfileImage(profileImgStr, profileImgEight);
        profileImgFifth.setVisibility(View.VISIBLE);
        profileImgSixth.setVisibility(View.VISIBLE);
        profileImgSeventh.setVisibility(View.VISIBLE);
        profileImgEight.setVisibility(View.VISIBLE);

        if (isImageVisible) {
            stickerViewImage1 = new ImageStickerView(getActivity());
            stickerViewImage2 = new ImageStickerView(getActivity());
            stickerViewImage3 = new ImageStickerView(getActivity());
            stickerViewImage4 = new ImageStickerView(getActivity());
            // Each logo sticker is added asynchronously when the image arrives, so these calls
            // return before anything is on screen.
            loadLogoImage(logoImgStr, layoutFrameFirst, stickerViewImage1);
            loadLogoImage(logoImgStr, layoutFrameSecond, stickerViewImage2);
            loadLogoImage(logoImgStr, layoutFrameThird, stickerViewImage3);
            loadLogoImage(logoImgStr, layoutFrameFourth, stickerViewImage4);
        }

        if (!(user.get("company_email") == null) && !(user.get("company_email")
                .isEmpty())) {
            textEmail.setText(user.get("company_email"));
            layoutMail.setVisibility(View.VISIBLE);
            textEmailFourth.setText(user.get("company_email"));
            layoutMailFourth.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_website") == null) && !(user.get("company_website")
                .isEmpty())) {
            textWebsite.setText(user.get("company_website"));
            layoutWebFirst.setVisibility(View.VISIBLE);
            textWebsiteFourth.setText(user.get("company_website"));
            layoutWebFourth.setVisibility(View.VISIBLE);
        } else {
            // With no website, the email row aligns to the end of its line instead.
            layoutMail.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (!(user.get("mobile_no") == null) && !(user.get("mobile_no")
                .isEmpty())) {
            // Three frames format the number through the country-code string resource; frame eight
            // shows the raw value.
            textPhone.setText(String.format(getString(R.string.no_with_country_code), user.get("mobile_no")));
            layoutPhone.setVisibility(View.VISIBLE);

            textSecondPhone.setText(String.format(getString(R.string.no_with_country_code), user.get("mobile_no")));
            textSecondPhone.setVisibility(View.VISIBLE);

            textPhoneSeventh.setText(String.format(getString(R.string.no_with_country_code), user.get("mobile_no")));
            textPhoneSeventh.setVisibility(View.VISIBLE);

            textPhoneEight.setText(user.get("mobile_no"));
            textPhoneEight.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_address") == null) && !(user.get("company_address")
                .isEmpty())) {
            // The address is trimmed for display, while the emptiness check runs on the untrimmed
            // value, so a value of only spaces still makes the rows visible with empty text.
            textAddress.setText(user.get("company_address").trim());
            layoutAddressFirst.setVisibility(View.VISIBLE);

            textAddressSecond.setText(user.get("company_address").trim());
            layoutAddressSecond.setVisibility(View.VISIBLE);

            textAddressSeventh.setText(user.get("company_address").trim());
            layoutAddressSeventh.setVisibility(View.VISIBLE);

            textAddressEight.setText(user.get("company_address").trim());
            layoutAddressEight.setVisibility(View.VISIBLE);
        }

        if (!(user.get("user_name") == null) && !(user.get("user_name")
                .isEmpty())) {
            textUserNameFifth.setText(user.get("user_name").trim());
            textUserNameFifth.setVisibility(View.VISIBLE);

            textUserNameSixth.setText(user.get("user_name").trim());
            textUserNameSixth.setVisibility(View.VISIBLE);

            textUserNameSeventh.setText(user.get("user_name").trim());
            textUserNameSeventh.setVisibility(View.VISIBLE);

            textUserNameEight.setText(user.get("user_name").trim());
            textUserNameEight.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_designation") == null) && !(user.get("company_designation").isEmpty())) {
            textDesignationFifth.setText(user.get("company_designation").trim());
            textDesignationFifth.setVisibility(View.VISIBLE);

            textDesignationSixth.setText(user.get("company_designation").trim());
            textDesignationSixth.setVisibility(View.VISIBLE);

            textDesignationEight.setText(user.get("company_designation").trim());
            textDesignationEight.setVisibility(View.VISIBLE);
        }

        // Each of the four handle keys shows its own row and also the whole social block in frames
        // four and six, so the block appears when at least one of them is set.
        if (!(user.get("company_youtube") == null) && !(user.get("company_youtube").isEmpty())) {
            textYouTubeFourth.setText(user.get("company_youtube").trim());
            layoutYouTubeFourth.setVisibility(View.VISIBLE);
            layoutSocialFourth.setVisibility(View.VISIBLE);

            textYouTubeSixth.setText(user.get("company_youtube").trim());
            layoutYouTubeSixth.setVisibility(View.VISIBLE);
            layoutSocialSixth.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_facebook") == null) && !(user.get("company_facebook").isEmpty())) {
            textFacebookFourth.setText(user.get("company_facebook").trim());
            layoutFacebookFourth.setVisibility(View.VISIBLE);
            layoutSocialFourth.setVisibility(View.VISIBLE);

            textFacebookSixth.setText(user.get("company_facebook").trim());
            layoutFacebookSixth.setVisibility(View.VISIBLE);
            layoutSocialSixth.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_instragam") == null) && !(user.get("company_instragam").isEmpty())) {
            textInstaFourth.setText(user.get("company_instragam").trim());
            layoutInstaFourth.setVisibility(View.VISIBLE);
            layoutSocialFourth.setVisibility(View.VISIBLE);

            textInstaSixth.setText(user.get("company_instragam").trim());
            layoutInstaSixth.setVisibility(View.VISIBLE);
            layoutSocialSixth.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_whatsapp") == null) && !(user.get("company_whatsapp").isEmpty())) {
            textWhatsAppFourth.setText(user.get("company_whatsapp").trim());
            layoutWhatsAppFourth.setVisibility(View.VISIBLE);
            layoutSocialFourth.setVisibility(View.VISIBLE);

            textWhatsAppSixth.setText(user.get("company_whatsapp").trim());
            layoutWhatsAppSixth.setVisibility(View.VISIBLE);
            layoutSocialSixth.setVisibility(View.VISIBLE);
        }

        if (!(user.get("company_name") == null) && !(user.get("company_name")
                .isEmpty())) {
            textCompanyName.setText(user.get("company_name").trim());
            textCompanyName.setVisibility(View.VISIBLE);

            textCompanyNameFifth.setText(user.get("company_name").trim());
            textCompanyNameFifth.setVisibility(View.VISIBLE);

            textCompanyNameSixth.setText(user.get("company_name").trim());
            textCompanyNameSixth.setVisibility(View.VISIBLE);

            // Name stickers are only created on the full fill; frame two gets no name sticker.
            // Each call to addTextSticker places a new view, which is why fillUI(false) must skip
            // this.
            if (isImageVisible) {
                textStickerView1 = new TextStickerView(getActivity());
                textStickerView3 = new TextStickerView(getActivity());
                textStickerView4 = new TextStickerView(getActivity());

                addTextSticker(layoutFrameFirst, textStickerView1, user.get("company_name").trim(), false);
                addTextSticker(layoutFrameThird, textStickerView3, user.get("company_name").trim(), false);
                addTextSticker(layoutFrameFourth, textStickerView4, user.get("company_name").trim(), false);
            }
        }

        // The value is one string checked by substring against each social constant, so a single
        // value can enable several icons. The rows of frames one and three and the divider appear
        // whenever the value is non-empty, even if no constant matches.
        if (!(user.get("company_social_media") == null) && !(user.get("company_social_media").isEmpty())) {
            String socialMedia = user.get("company_social_media");
            layoutSocialFirst.setVisibility(View.VISIBLE);
            layoutSocialThird.setVisibility(View.VISIBLE);
            followLineThird.setVisibility(View.VISIBLE);

            if (socialMedia.contains(AppConstants.SOCIAL_FACEBOOK)) {
                imageFacebook.setVisibility(View.VISIBLE);
                imageFacebookThird.setVisibility(View.VISIBLE);
                imageFacebookSeventh.setVisibility(View.VISIBLE);
            }

            if (socialMedia.contains(AppConstants.SOCIAL_INSTAGRAM)) {
                imageInsta.setVisibility(View.VISIBLE);
                imageInstaThird.setVisibility(View.VISIBLE);
                imageInstaSeventh.setVisibility(View.VISIBLE);
            }

            if (socialMedia.contains(AppConstants.SOCIAL_WHATSAPP)) {
                imageWhatsApp.setVisibility(View.VISIBLE);
                imageWhatsAppThird.setVisibility(View.VISIBLE);
                imageWhatsAppSeventh.setVisibility(View.VISIBLE);
            }

            if (socialMedia.contains(AppConstants.SOCIAL_TWITTER)) {
                imageTwitter.setVisibility(View.VISIBLE);
                imageTwitterThird.setVisibility(View.VISIBLE);
                imageTwitterSeventh.setVisibility(View.VISIBLE);
            }

            if (socialMedia.contains(AppConstants.SOCIAL_PINTEREST)) {
                imagePintRest.setVisibility(View.VISIBLE);
                imagePintRestThird.setVisibility(View.VISIBLE);
                imagePintRestSeventh.setVisibility(View.VISIBLE);
            }

            if (socialMedia.contains(AppConstants.SOCIAL_YOUTUBE)) {
                imageYouTube.setVisibility(View.VISIBLE);
                imageYouTubeThird.setVisibility(View.VISIBLE);
                imageYouTubeSeventh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes text through fillUI(false), then records the frame and shows view1 while hiding
     * the other seven. Example: the fourth button stores "4" and leaves only layoutFrameFourth
     * visible.
     */
    public void hideShowFrames(String frame, View view1, View view2, View view3, View view4, View view5,
                               View view6, View view7, View view8) {
        this.fillUI(false);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only successful results reach the pickers; a cancelled camera or gallery request is
        // ignored here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CameraPicker.REQUEST_CODE:
                    // The picker can be missing when the fragment was rebuilt while the camera was
                    // open. A new one is made and given the output Uri that takePicture stored on
                    // the activity, so it can still find the photo.
                    if (cameraPicker == null) {
                        cameraPicker = new CameraPicker(AddTextFragment.this);
                        cameraPicker.imagePath = baseActivity.cameraPhotoUri;
                    }
                    cameraPicker.submit(intent);
                    break;

                case ImagePicker.REQUEST_CODE:
                    // Same rebuild for the gallery picker; no extra state is needed because the
                    // chosen image comes back in the Intent.
                    if (imagePicker == null) {
                        imagePicker = new ImagePicker(AddTextFragment.this);
                    }
                    imagePicker.submit(intent);
                    break;
            }
        }

        // If the permission settings screen was opened
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(getActivity(), getString(R.string.per_setting_updated), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    // Check for camera and storage permissions
    @AfterPermissionGranted(123)
    private void checkForExternalStorage() {
        // Ask for permission if it wasn't granted earlier
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Capture and picking both need camera, write and read storage together. If any is
        // missing, all three are requested with code 123, the same code as the annotation on this
        // method, so the library can call it again after a grant.
        if (getActivity() != null) {
            if (PermissionUtils.hasPermissions(getActivity(), perms)) {
                // Download branch. It captures the current look of frameToDownload, so
                // downloadImage turns off sticker handles and the cursor before getting here.
                if (isDownloadMode) {
                    // Clearing the hint keeps placeholder text out of the captured image when the
                    // message is empty.
                    if (editMessage.getText().toString().trim().isEmpty() || editMessage.getText().toString().trim()
                            == null) {
                        editMessage.setHint("");
                    }

                    // Turning on the drawing cache renders the view with a white backdrop behind
                    // transparent areas; createBitmap then takes a bitmap of that cache, and store
                    // turns the cache off again afterwards.
                    frameToDownload.setDrawingCacheEnabled(true);
                    frameToDownload.setDrawingCacheBackgroundColor(Color.WHITE);
                    Bitmap finalbitmap = Bitmap.createBitmap(frameToDownload.getDrawingCache());
                    // The name joins the short app name, the frame number and the current
                    // milliseconds. With frame "3" and a clock value of 12345, the name is the
                    // short name followed by "312345".
                    String selectedFrameName = baseActivity.getResources().getString(R.string.app_name_short) + selectedFrame + System.currentTimeMillis();
                    store(finalbitmap, selectedFrameName, AppConstants.SAVE_FOLDER, true);

                    // Restores what was changed for the capture: cursor back on and hint back to
                    // its prompt text.
                    editMessage.setCursorVisible(true);
                    editMessage.setHint(baseActivity.getResources().getString(R.string.ip_type_message));
                } else if (isShareMode) {
                    if (editMessage.getText().toString().trim().isEmpty() || editMessage.getText().toString().trim()
                            == null) {
                        editMessage.setHint("");
                    }

                    frameToDownload.setDrawingCacheEnabled(true);
                    frameToDownload.setDrawingCacheBackgroundColor(Color.WHITE);
                    Bitmap finalbitmap = Bitmap.createBitmap(frameToDownload.getDrawingCache());
                    String selectedFrameName = baseActivity.getResources().getString(R.string.app_name_short) + selectedFrame + System.currentTimeMillis();
                    // Share branch: same capture and name, but false is passed on to store and
                    // then to FileUtils.saveBitmap.
                    store(finalbitmap, selectedFrameName, AppConstants.SAVE_FOLDER, false);

                    editMessage.setCursorVisible(true);
                    editMessage.setHint(baseActivity.getResources().getString(R.string.ip_type_message));
                } else {
                    // Labels are matched by their text, so the list order does not matter but each
                    // label must stay distinct; the last one is a fixed "Cancel" string.
                    final CharSequence[] colors = {getString(R.string.dialog_capture_img), getString(R.string
                            .dialog_choose_img), "Cancel"};

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                    builder.setTitle(getString(R.string.dialog_select_img_title));
                    builder.setItems(colors, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (colors[which].equals(getString(R.string.dialog_capture_img))) {
                                takePicture();
                            } else if (colors[which].equals(getString(R.string.dialog_choose_img))) {
                                chooseImage();
                            } else if (colors[which].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });

                    builder.show();
                }
            } else {
                // Request the missing permissions
                PermissionUtils.requestPermissions(this,
                        getString(R.string.permission_storage),
                        123, perms);
            }
        }
    }

    // Picks an image from the device gallery
    private void chooseImage() {
        // Thumbnails on, metadata off. The picker reports back through onImagesChosen because this
        // fragment is its callback.
        imagePicker = new ImagePicker(this);
        imagePicker.generateThumbnails = true;
        imagePicker.generateMetadata = false;
        imagePicker.callback = this;
        imagePicker.pickImage();
    }

    public void takePicture() {
        cameraPicker = new CameraPicker(this);
        cameraPicker.generateThumbnails = true;
        cameraPicker.generateMetadata = false;
        cameraPicker.callback = this;
        // pickImage returns the Uri the camera will write to. Storing it on the activity lets
        // onActivityResult rebuild a picker with that path.
        baseActivity.cameraPhotoUri = cameraPicker.pickImage();
    }

    @Override
    public void onImagesChosen(List<ImageFile> imagesList) {
        // Crop the first chosen image
        if (imagesList != null && imagesList.size() > 0 && imagesList.get(0) != null) {
            // Only the first chosen image is used. Source and destination of the crop are the same
            // path, and UCrop writes its result to the destination Uri, so the crop replaces the
            // chosen file.
            String imagePath = imagesList.get(0).path;
            String uriImagePath = imagesList.get(0).path;
            String name = imagesList.get(0).name;
            // A path containing ".png" keeps PNG compression; any other path uses UCrop's default
            // options.
            if (uriImagePath.contains(".png")) {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                UCrop.of(Uri.parse(FileUtils.toFileUri(imagePath)), Uri.parse(FileUtils.toFileUri(uriImagePath)))
                        .withOptions(options)
                        .start(baseActivity);
            } else {
                // The crop is started from the activity, so its result goes to the activity's
                // onActivityResult, not to this fragment.
                UCrop.of(Uri.parse(FileUtils.toFileUri(imagePath)), Uri.parse(FileUtils.toFileUri(uriImagePath)))
                        .start(baseActivity);
            }
        }
    }

    /**
     * Requires a signed-in session; otherwise the activity is opened with a login fragment
     * instead. Before capturing it turns off the handles of the user sticker and of the visible
     * frame's logo and name stickers, so none are drawn into the image, hides the cursor and sets
     * the download flag.
     */
    public void downloadImage() {
        if (SessionManager.getInstance().isLoggedIn()) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            if (selectedFrame.equals("1")) {
                if (mCurrentViewLogoFirst != null) {
                    mCurrentViewLogoFirst.setInEdit(false);
                }

                if (mCurrentTextStickerViewFirst != null) {
                    mCurrentTextStickerViewFirst.setInEdit(false);
                }
            } else if (selectedFrame.equals("2")) {
                if (mCurrentViewLogoSecond != null) {
                    mCurrentViewLogoSecond.setInEdit(false);
                }
            } else if (selectedFrame.equals("3")) {
                if (mCurrentViewLogoThird != null) {
                    mCurrentViewLogoThird.setInEdit(false);
                }

                if (mCurrentTextStickerViewThird != null) {
                    mCurrentTextStickerViewThird.setInEdit(false);
                }
            } else if (selectedFrame.equals("4")) {
                if (mCurrentViewLogoFourth != null) {
                    mCurrentViewLogoFourth.setInEdit(false);
                }

                if (mCurrentTextStickerViewFourth != null) {
                    mCurrentTextStickerViewFourth.setInEdit(false);
                }
            }

            editMessage.setCursorVisible(false);

            isDownloadMode = true;
            isShareMode = false;
            checkForExternalStorage();
        } else {
            // The login fragment travels as an Intent extra under "EXTRA_FRAGMENT_SIGNUP" to a new
            // BaseFragmentActivity; nothing is captured on this path.
            LoginFragment signupFragment = new LoginFragment();
            Intent intent1 = new Intent(getActivity(), BaseFragmentActivity.class);
            intent1.putExtra("EXTRA_FRAGMENT_SIGNUP", signupFragment);
            startActivity(intent1);
        }
    }

    /**
     * Same steps as downloadImage, but it sets the share flag, so checkForExternalStorage takes
     * the share branch and store receives false.
     */
    public void shareImage() {
        if (SessionManager.getInstance().isLoggedIn()) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            if (selectedFrame.equals("1")) {
                if (mCurrentViewLogoFirst != null) {
                    mCurrentViewLogoFirst.setInEdit(false);
                }

                if (mCurrentTextStickerViewFirst != null) {
                    mCurrentTextStickerViewFirst.setInEdit(false);
                }
            } else if (selectedFrame.equals("2")) {
                if (mCurrentViewLogoSecond != null) {
                    mCurrentViewLogoSecond.setInEdit(false);
                }
            } else if (selectedFrame.equals("3")) {
                if (mCurrentViewLogoThird != null) {
                    mCurrentViewLogoThird.setInEdit(false);
                }

                if (mCurrentTextStickerViewThird != null) {
                    mCurrentTextStickerViewThird.setInEdit(false);
                }
            } else if (selectedFrame.equals("4")) {
                if (mCurrentViewLogoFourth != null) {
                    mCurrentViewLogoFourth.setInEdit(false);
                }

                if (mCurrentTextStickerViewFourth != null) {
                    mCurrentTextStickerViewFourth.setInEdit(false);
                }
            }

            editMessage.setCursorVisible(false);

            isShareMode = true;
            isDownloadMode = false;
            checkForExternalStorage();
        } else {
            LoginFragment signupFragment = new LoginFragment();
            Intent intent1 = new Intent(getActivity(), BaseFragmentActivity.class);
            intent1.putExtra("EXTRA_FRAGMENT_SIGNUP", signupFragment);
            startActivity(intent1);
        }
    }

    public void store(Bitmap bm, String fileName, String dirPath, boolean isDownloadMode) {
        // Both branches make the same call and differ only in the flag passed to
        // FileUtils.saveBitmap; the output is always PNG.
        if (isDownloadMode) {
            FileUtils.saveBitmap(isDownloadMode, baseActivity, bm, dirPath, fileName, Bitmap.CompressFormat
                    .PNG);
        } else {
            FileUtils.saveBitmap(isDownloadMode, baseActivity, bm, dirPath, fileName, Bitmap.CompressFormat
                    .PNG);
        }

        // The scan broadcast goes out before the cache is released. Turning the drawing cache off
        // releases it, so the next capture renders the view afresh.
        refreshGallery();
        frameToDownload.setDrawingCacheEnabled(false);
    }

    public void refreshGallery() {
        // Asks the media scanner to scan the external storage root, given as a file Uri, so the
        // newly saved image can be listed by gallery apps.
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = Environment.getExternalStorageDirectory();
        Uri contentUri = Uri.parse("file://" + file);
        mediaScannerIntent.setData(contentUri);
        baseActivity.sendBroadcast(mediaScannerIntent);
    }

    /**
     * Empty: the follow-up after a grant is left to the method annotated with request code 123.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings prompt. Its request code is handled in
        // onActivityResult.
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(PermissionStrings.rationale_ask_again))
                    .setTitle(getString(PermissionStrings.title_settings_dialog))
                    .setPositiveButton(getString(android.R.string.ok))
                    .setNegativeButton(getString(android.R.string.cancel))
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
    }

    /**
     * Picker errors are ignored, so a failed pick simply ends with nothing added.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the raw result to PermissionUtils along with this fragment, which implements the
        // grant and denial callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Places a full-size text sticker with the given text in the given frame layout. Its callbacks
     * act on the current-name field of the frame selected when the callback fires: delete removes
     * it from this layout, customize opens the style and color sheet, and edit swaps which sticker
     * holds edit mode.
     */
    public final void addTextSticker(RelativeLayout layoutFrameFirst, TextStickerView textStickerView, String text,
                                     boolean isHintMode) {
        // Black text over a transparent background drawable, so only the text shows on the frame;
        // isHintMode is passed to setIsBottom.
        TextStickerView textStickerView1 = new TextStickerView(baseActivity, Color.BLACK, 0L);
        textStickerView1.setIsBottom(isHintMode);
        textStickerView1.setImageResource(R.drawable.bg_transpernt);
        textStickerView1.setText(text);

        textStickerView1.setOperationListener(new TextStickerView.TextStickerListener() {
            @Override
            public void onTop(TextStickerView textStickerView1) {

            }

            @Override
            public void onDeleteClick() {
                // Frame two and frames five to eight have no name field, so a delete while they
                // are selected removes nothing.
                if (selectedFrame.equals("1")) {
                    layoutFrameFirst.removeView(mCurrentTextStickerViewFirst);
                } else if (selectedFrame.equals("3")) {
                    layoutFrameFirst.removeView(mCurrentTextStickerViewThird);
                } else if (selectedFrame.equals("4")) {
                    layoutFrameFirst.removeView(mCurrentTextStickerViewFourth);
                }
            }

            @Override
            public void onCustomize(TextStickerView textStickerView1) {
                if (selectedFrame.equals("1")) {
                    doCompanyNameCustomize(mCurrentTextStickerViewFirst);
                } else if (selectedFrame.equals("3")) {
                    doCompanyNameCustomize(mCurrentTextStickerViewThird);
                } else if (selectedFrame.equals("4")) {
                    doCompanyNameCustomize(mCurrentTextStickerViewFourth);
                }
            }

            @Override
            public void onEdit(TextStickerView textStickerView1) {
                // Hands edit mode from the old current sticker to the one that raised the event;
                // the old value is a placeholder or an earlier sticker, never null.
                if (selectedFrame.equals("1")) {
                    mCurrentTextStickerViewFirst.setInEdit(false);
                    mCurrentTextStickerViewFirst = textStickerView1;
                    mCurrentTextStickerViewFirst.setInEdit(true);
                } else if (selectedFrame.equals("3")) {
                    mCurrentTextStickerViewThird.setInEdit(false);
                    mCurrentTextStickerViewThird = textStickerView1;
                    mCurrentTextStickerViewThird.setInEdit(true);
                } else if (selectedFrame.equals("4")) {
                    mCurrentTextStickerViewFourth.setInEdit(false);
                    mCurrentTextStickerViewFourth = textStickerView1;
                    mCurrentTextStickerViewFourth.setInEdit(true);
                }
            }
        });

        // Fills the whole frame layout so the sticker can be dragged anywhere inside it.
        layoutFrameFirst.addView(textStickerView1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // New name stickers start without edit handles, and the previous current one loses them
        // too; the current field is not reassigned here.
        if (selectedFrame.equals("1")) {
            clearTextEditState(textStickerView1, mCurrentTextStickerViewFirst);
        } else if (selectedFrame.equals("3")) {
            clearTextEditState(textStickerView1, mCurrentTextStickerViewThird);
        } else if (selectedFrame.equals("4")) {
            clearTextEditState(textStickerView1, mCurrentTextStickerViewFourth);
        }
    }

    // Distance between the first two pointers
    private float spacing(MotionEvent event) {
        float deltaX = event.getX(0) - event.getX(1);
        float deltaY = event.getY(0) - event.getY(1);
        // Example: pointers at (0,0) and (3,4) give a spacing of 5.
        return (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
    }

    // Angle in degrees of the line through the first two pointers
    private float rotation(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        // atan2 gives an angle from -180 to 180 degrees. Pointer 0 at (10,10) and pointer 1 at
        // (0,0) give 45.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), deltaX));
    }

    /**
     * Lets the message be dragged with one finger and rotated and scaled with two. Dragging moves
     * it by changing its layout margins, pinching changes scaleX and scaleY, and rotation is
     * applied through an immediate animation; the listener returns false, so the text field still
     * gets its normal touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void doMessageTextTouch() {
        editMessage.setOnTouchListener(new View.OnTouchListener() {
            // These x, y and angle fields hide the fragment's fields of the same name, while mode,
            // oldDist, startAngle, newRotation and scaleDifference are the fragment's and are
            // shared between events.
            public FrameLayout.LayoutParams vp;
            public float downX = 0.0f;
            public float downY = 0.0f;
            public float x = 0.0f;
            public float y = 0.0f;
            public float angle = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                EditText image = (EditText) v;

                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the message's parent to be a FrameLayout; the same
                        // params object is changed and set back on every move.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                        vp = layoutParams;
                        int picWidth = vp.width;
                        int picHeight = vp.height;

                        // The grab offset is kept so the text does not jump. Touching at rawX 300
                        // with leftMargin 100 gives downX 200; moving to 350 sets leftMargin 150.
                        downX = motionEvent.getRawX() - vp.leftMargin;
                        downY = motionEvent.getRawY() - vp.topMargin;
                        mode = 1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // handles the dragging of the text
                        if (mode == 1) {
                            x = motionEvent.getRawX();
                            y = motionEvent.getRawY();

                            vp.leftMargin = (int) (x - downX);
                            vp.topMargin = (int) (y - downY);
                            image.setLayoutParams(vp);
                        }

                        // rotates and scales the text with two fingers
                        else if (mode == 2) {
                            // Pinch work runs only while exactly two pointers are down; a third
                            // finger pauses it.
                            if (motionEvent.getPointerCount() == 2) {
                                newRotation = rotation(motionEvent);
                                // The angle is the difference from the angle at the last move.
                                // rotationBy adds it to the view's current rotation.
                                angle = newRotation - startAngle;
                                startAngle = newRotation;

                                x = motionEvent.getRawX();
                                y = motionEvent.getRawY();
                                float distance = spacing(motionEvent);
                                // Spacing of 10 pixels or less is ignored, which keeps the divisor
                                // and scale from jumping when the fingers nearly touch.
                                if (distance > 10) {
                                    // The new scale is the ratio of the current finger spacing to
                                    // the spacing at the last accepted scale, applied to the
                                    // current scaleX. With oldDist 100, distance 120 and scaleX
                                    // 1.0, the scale becomes 1.2.
                                    float scale = (distance / oldDist) * image.getScaleX();
                                    // A step that would take the scale to 0.6 or below is dropped
                                    // and oldDist is left alone, so the text never shrinks past
                                    // that limit.
                                    if (scale > 0.6) {
                                        oldDist = distance;
                                        scaleDifference = scale;
                                        image.setScaleX(scale);
                                        image.setScaleY(scale);
                                    }
                                }
                                // rotationBy adds the per-move change to the current rotation; a
                                // zero duration applies it at once.
                                image.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator())
                                        .start();

                                x = motionEvent.getRawX();
                                y = motionEvent.getRawY();
                                vp.leftMargin = (int) (x - downX + scaleDifference);
                                vp.topMargin = (int) (y - downY + scaleDifference);
                                image.setLayoutParams(vp);
                            }

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger enters pinch mode only when the fingers are more than 10
                        // pixels apart.
                        oldDist = spacing(motionEvent);
                        if (oldDist > 10f) {
                            mode = 2;
                        }
                        // The start angle is taken even when pinch mode is not entered. The
                        // first move measures rotation from this value.
                        startAngle = rotation(motionEvent);
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger returns to idle, so the remaining finger does not
                        // drag until a new first touch.
                        mode = 0;
                        break;
                }
                return false;
            }
        });

        // Returning false leaves long presses to the text field's default handling.
        editMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    /**
     * Keeps at most one user sticker. Any previous one is removed once the new bitmap is read,
     * and a null Uri changes nothing.
     */
    public void setImageSticker(Uri uri) {
        if (uri != null) {
            try {
                // getBitmap reads the whole image through the content resolver on the calling
                // thread before the old sticker is removed.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if (stickerView != null) {
                    mViews.remove(stickerView);
                    layoutSticker.removeView(stickerView);
                }
                addStickerView(bitmap);
            } catch (IOException e) {
                // On a read failure the previous sticker stays.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a user sticker from the bitmap, adds it to layoutSticker and mViews, and makes it
     * the one in edit mode. Its delete handler removes whatever the stickerView field holds at
     * that moment, which is the newest sticker.
     */
    public final void addStickerView(Bitmap addBit) {
        stickerView = new StickerView(getActivity());
        stickerView.setBitmap(addBit);

        stickerView.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                layoutSticker.removeView(stickerView);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves a sticker to the end of mViews. With [A, B, C], onTop(A) gives [B, C, A];
                // onTop(C) returns at once because C is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }

                StickerView stickerView1 = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerView1);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView was set when this sticker was added, so it is non-null here.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Full-size params let the sticker move anywhere in layoutSticker.
        layoutSticker.addView(stickerView, params);
        mViews.add(stickerView);

        StickerView preCurrentView = stickerView;

        // Only one user sticker shows edit handles at a time: the previous one is turned off
        // before the new one becomes current.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = preCurrentView;
        mCurrentView.setInEdit(true);

        // Raises layoutFrame within its parent after the sticker is added, then calls bringToFront
        // on the four logo fields.
        layoutFrame.bringToFront();
        stickerViewImage1.bringToFront();
        stickerViewImage2.bringToFront();
        stickerViewImage3.bringToFront();
        stickerViewImage4.bringToFront();
    }


    /**
     * Opens a bottom sheet with a size slider for the message. Opening it applies the stored
     * fontSize straight away, and each slider change sets the message size in pixels and remembers
     * it in the static fontSize.
     */
    public void doChangeSize() {
        View view2 = getLayoutInflater().inflate(R.layout.layout_font_seekbar, null);
        final BottomSheetDialog dialog1 = new BottomSheetDialog(getActivity());
        dialog1.setContentView(view2);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();

        ImageView iconClose = (ImageView) dialog1.findViewById(R.id.iconClose);
        SeekBar seekBar = (SeekBar) dialog1.findViewById(R.id.seekBarSize);
        TextView textProgress = (TextView) dialog1.findViewById(R.id.textProgress);

        // Slider, message and label all start from the stored size, so they agree when the sheet
        // opens.
        seekBar.setProgress(fontSize);
        editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textProgress.setText(String.valueOf(fontSize));

        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 20 is enforced as a floor: dragging to 15 sets the slider back to 20, and the
                // message, label and fontSize all become 20.
                if (progress >= 20) {
                    seekBar.setProgress(progress);
                    editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
                    textProgress.setText(String.valueOf(progress));
                    fontSize = progress;
                } else {
                    seekBar.setProgress(20);
                    editMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, seekBar.getProgress());
                    textProgress.setText(String.valueOf(seekBar.getProgress()));
                    fontSize = seekBar.getProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Lets the user change the font style or color of a company name sticker
    public void doCompanyNameCustomize(TextStickerView textStickerView) {
        View view2 = getLayoutInflater().inflate(R.layout.dialog_cutomize_font, null);
        final BottomSheetDialog dialog1 = new BottomSheetDialog(getActivity());
        dialog1.setContentView(view2);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();

        ImageView iconClose = (ImageView) dialog1.findViewById(R.id.iconClose);
        CardView cardStyle = (CardView) dialog1.findViewById(R.id.cardStyle);
        CardView cardColor = (CardView) dialog1.findViewById(R.id.cardColor);

        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        cardStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this sheet first, then opens the font sheet in sticker mode, so the
                // chosen font goes to this sticker and not to the message.
                dialog1.dismiss();
                doFontStyle(false, textStickerView);
            }
        });

        cardColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same color wheel dialog as for the message; on ok the chosen color becomes this
                // sticker's font color.
                ColorDialogBuilder colorDialog = new ColorDialogBuilder(baseActivity, R.style
                        .MaterialAlertDialogStyle);
                colorDialog.builder.setTitle("Choose color");
                colorDialog.setInitialColor(baseActivity.getResources().getColor(R.color.colorPrimary));
                colorDialog.setStyle(ColorWheelView.WheelType.FLOWER);
                colorDialog.pickerView.setDensity(12);
                ColorChangedListener color = new ColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                };
                colorDialog.pickerView.colorChangedListeners.add(color);
                DialogChoiceCallback callback = new DialogChoiceCallback() {
                    @Override
                    public void onDialogChoice(@NonNull DialogInterface d, int selectedColor, Integer[] allColors) {
                        textStickerView.setFontColor(selectedColor);
                    }
                };

                colorDialog.builder.setPositiveButton("ok", new ColorDialogClickListener(colorDialog, callback));
                DialogInterface.OnClickListener clickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                };

                colorDialog.builder.setNegativeButton("cancel", clickListenerNegative);
                Dialog dialog = colorDialog.create();
                dialog.show();
            }
        });
    }

    /**
     * Opens a bottom sheet grid of fonts from arrayList. In message mode a click sets the message
     * typeface and, when the message has text, the preview title; in sticker mode it sets the
     * sticker's typeface. The sheet stays open after a choice until closed.
     */
    public void doFontStyle(boolean isEdittext, TextStickerView textStickerView) {
        View view2 = getLayoutInflater().inflate(R.layout.layout_font_style, null);
        final BottomSheetDialog dialog1 = new BottomSheetDialog(getActivity());
        dialog1.setContentView(view2);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();

        ImageView iconClose = (ImageView) dialog1.findViewById(R.id.iconClose);
        MaterialTextView titleFontStyle = (MaterialTextView) dialog1.findViewById(R.id.titleFontStyle);
        RecyclerView rvSelectFont = (RecyclerView) dialog1.findViewById(R.id.rvSelectFont);

        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });

        // In message mode with text entered, the title previews the message itself; otherwise it
        // keeps the layout's own title.
        if (isEdittext && editMessage.getText().toString().trim() != null && editMessage.getText().toString().trim
                ().isEmpty() == false) {
            titleFontStyle.setText(editMessage.getText().toString().trim());
        }

        // Three fonts per row. Nested scrolling is turned off for the list inside the sheet.
        rvSelectFont.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSelectFont.setFocusable(false);
        rvSelectFont.setHasFixedSize(true);
        rvSelectFont.setItemAnimator(new DefaultItemAnimator());
        ViewUtils.setNestedScrollingEnabled(rvSelectFont, false);

        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(getActivity(), arrayList);
        rvSelectFont.setAdapter(fontStyleAdapter);
        fontStyleAdapter.listener = new BusinessClickListener() {
            @Override
            public void OnItemClick(int position, Object object) {
                // The clicked position indexes arrayList, so the adapter and the list must stay in
                // the same order.
                Typeface typeface = ResourcesCompat.getFont(baseActivity, arrayList.get(position));

                if (isEdittext) {
                    editMessage.setTypeface(typeface);

                    if (editMessage.getText().toString().trim() != null && editMessage.getText().toString().trim
                            ().isEmpty() == false) {
                        titleFontStyle.setTypeface(typeface);
                    }
                } else {
                    textStickerView.setTypeFace(typeface);
                }
            }

            @Override
            public void OnItemShare(int position, Object object) {

            }

            @Override
            public void OnItemMoved(int position, Object object) {

            }
        };
    }

    // Set the text style list for edittext font and textView font
    public void doFontStyleList() {
        // Cleared first so a repeat call leaves the 28 entries once rather than appending
        // duplicates; this order is the order shown in the grid.
        arrayList.clear();
        arrayList.add(R.font.font_extra_bold);
        arrayList.add(R.font.font1);
        arrayList.add(R.font.font2);
        arrayList.add(R.font.font3);
        arrayList.add(R.font.font4);
        arrayList.add(R.font.font5);
        arrayList.add(R.font.font6);
        arrayList.add(R.font.font7);
        arrayList.add(R.font.font8);
        arrayList.add(R.font.font9);
        arrayList.add(R.font.font10);
        arrayList.add(R.font.font11);
        arrayList.add(R.font.font12);
        arrayList.add(R.font.font13);
        arrayList.add(R.font.font14);
        arrayList.add(R.font.font15);
        arrayList.add(R.font.font16);
        arrayList.add(R.font.font17);
        arrayList.add(R.font.font18);
        arrayList.add(R.font.font19);
        arrayList.add(R.font.font20);
        arrayList.add(R.font.font21);
        arrayList.add(R.font.font22);
        arrayList.add(R.font.font23);
        arrayList.add(R.font.font24);
        arrayList.add(R.font.font25);
        arrayList.add(R.font.font26);
        arrayList.add(R.font.font27);
    }

    /**
     * Loads the logo with Glide and, once ready, adds it as a sticker to the given frame layout.
     * Only null is skipped here; an empty path is still passed to Glide.
     */
    public final void loadLogoImage(String img, RelativeLayout frameLayout, ImageStickerView mCurrentViewLogo) {
        if (img != null) {
            Glide.with(baseActivity)
                    .load(img)
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            // The cast requires the loaded resource to be a BitmapDrawable; the
                            // sticker is built from its bitmap.
                            Drawable drawable = (Drawable) resource;
                            addLogoSticker(((BitmapDrawable) drawable).getBitmap(), frameLayout, mCurrentViewLogo);
                        }
                    });
        }
    }

    // Adds the loaded company logo as a movable sticker to the given frame
    private void addLogoSticker(Bitmap bitmap, RelativeLayout frameLayout, ImageStickerView mCurrentViewLogo) {
        // A new logo sticker whose callbacks, like those of the name stickers, act on the
        // current-logo field of the frame selected when they fire.
        ImageStickerView stickerView1 = new ImageStickerView(getActivity());
        stickerView1.setBitmap(bitmap);
        stickerView1.setOperationListener(new ImageStickerView.StickerEditListener() {
            @Override
            public void onRemoved() {
                if (selectedFrame.equals("1")) {
                    // Removes the current logo field for the selected frame from the layout this
                    // sticker was added to; frames five to eight have no logo field, so nothing is
                    // removed there.
                    frameLayout.removeView(mCurrentViewLogoFirst);
                } else if (selectedFrame.equals("2")) {
                    frameLayout.removeView(mCurrentViewLogoSecond);
                } else if (selectedFrame.equals("3")) {
                    frameLayout.removeView(mCurrentViewLogoThird);
                } else if (selectedFrame.equals("4")) {
                    frameLayout.removeView(mCurrentViewLogoFourth);
                }
            }

            @Override
            public void onChanged(ImageStickerView stickerView) {
                // Logo stickers stay in their own frames and are not in mViews.
                int position = mViews.indexOf(stickerView);
                if (position == -1 || position == mViews.size() - 1) {
                    return;
                }

                mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }

            @Override
            public void onReplaced(ImageStickerView stickerView) {
                if (selectedFrame.equals("1")) {
                    // Hands edit mode from the old current logo to the one that raised the event;
                    // placeholders from onViewCreated keep the old value non-null.
                    mCurrentViewLogoFirst.setInEdit(false);
                    mCurrentViewLogoFirst = stickerView;
                    mCurrentViewLogoFirst.setInEdit(true);
                } else if (selectedFrame.equals("2")) {
                    mCurrentViewLogoSecond.setInEdit(false);
                    mCurrentViewLogoSecond = stickerView;
                    mCurrentViewLogoSecond.setInEdit(true);
                } else if (selectedFrame.equals("3")) {
                    mCurrentViewLogoThird.setInEdit(false);
                    mCurrentViewLogoThird = stickerView;
                    mCurrentViewLogoThird.setInEdit(true);
                } else if (selectedFrame.equals("4")) {
                    mCurrentViewLogoFourth.setInEdit(false);
                    mCurrentViewLogoFourth = stickerView;
                    mCurrentViewLogoFourth.setInEdit(true);
                }
            }
        });

        // Full width and a fixed height taken from the dimension resource.
        frameLayout.addView(stickerView1, new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dim_300)));

        // The branch reads selectedFrame when the image arrives, which can be later than the
        // fillUI call that asked for it.
        if (selectedFrame.equals("1")) {
            clearLogoEditState(stickerView1, mCurrentViewLogoFirst);
        } else if (selectedFrame.equals("2")) {
            clearLogoEditState(stickerView1, mCurrentViewLogoSecond);
        } else if (selectedFrame.equals("3")) {
            clearLogoEditState(stickerView1, mCurrentViewLogoThird);
        } else if (selectedFrame.equals("4")) {
            clearLogoEditState(stickerView1, mCurrentViewLogoFourth);
        }
    }

    /**
     * Used right after a logo sticker is added: the previous current one and the new one both lose
     * their handles. The current field is not reassigned, so the new sticker becomes current only
     * when it reports a replace.
     */
    public final void clearLogoEditState(ImageStickerView newSticker, ImageStickerView mCurrentSticker) {
        if (mCurrentSticker != null) {
            mCurrentSticker.setInEdit(false);
        }

        newSticker.setInEdit(false);
    }

    /**
     * Same rule for name stickers: both lose their handles and the current field stays as it was
     * until an edit is reported.
     */
    public final void clearTextEditState(TextStickerView newSticker, TextStickerView mCurrentSticker) {
        if (mCurrentSticker != null) {
            mCurrentSticker.setInEdit(false);
        }

        newSticker.setInEdit(false);
    }

    /**
     * Loads the profile image into the circular view through ImageLoader; null and empty paths are
     * both skipped and leave the view as it is.
     */
    public final void loadProfileImage(String img, CircularImageView imgView) {
        if (img != null && !img.isEmpty()) {
            new ImageLoader(getActivity())
                    .load(imgView, img, new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable bitmapImg = (Drawable) resource;
                            // Returning false lets Glide go on to place the image in its target as
                            // usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean
                                isFirstResource) {
                            // Returning false on failure lets Glide apply its usual error
                            // handling; nothing else is done here.
                            return false;
                        }
                    });
        }
    }
}
