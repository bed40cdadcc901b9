/*
 * Collects a company's details, logo and chosen social networks on a business registration screen
 * and sends them as one multipart request, together with user fields passed in as fragment
 * arguments. Tapping the logo card checks camera and storage permissions, then offers capture or
 * gallery through CameraPicker or ImagePicker, and a chosen image is handed to uCrop. The
 * submitted logo is read from the activity's pickerPath, which takePicture sets and which is saved
 * and restored across recreation. The submit button runs a chain of checks, each gated on the one
 * before, then builds the request and enqueues it. Checkbox clicks keep socialList in step with
 * the ticked networks, and onRegisterSuccess stores the returned user in the session and replaces
 * this screen with the main activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.galbelia.R;
import com.galbelia.ui.activity.GalbeLiaActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class RegisterBusinessFragment extends BaseFragment implements View.OnClickListener,
        ImagePickerCallback, ErrorCallback, EasyPermissions.PermissionCallbacks {

    public CardView companyLogo;
    public EditText editCompanyDescription, editWhatsapp, editInstagram, editFacebook, editYoutube;
    public EditText editCompanyAddress,editCompanyWebsite,editCompanyEmail,editCompanyName;
    public Button btnSubmit;
    public ImageView imageCompany;
    public ProgressBar progressBar;
    /**
     * Networks whose checkbox is ticked, in the order they were ticked; onClick appends on check
     * and removes one matching entry on uncheck, and submit joins the list into one
     * comma-separated field.
     */
    public ArrayList<String> socialList = new ArrayList<>();
    public CheckBox checkYouTube, checkPintRest,checkTwitter,checkWhatsApp,checkInsta,checkFacebook;
    /**
     * Filled from the fragment arguments in onCreate and sent unchanged in the register request;
     * they stay null when no arguments were passed.
     */
    public String mobileNo, userName, userEmail;
    /**
     * Kept so onActivityResult can hand the camera result to the picker that started the capture;
     * it is rebuilt there if this is null.
     */
    public CameraPicker cameraPicker;
    /**
     * profileImg is a file path sent as the profile_image part, and designation is sent as a text
     * field; both come from the arguments.
     */
    public String profileImg, designation;
    /**
     * Set by chooseImage; onActivityResult creates a fresh one when this is null, for example
     * after the fragment was recreated.
     */
    public ImagePicker imagePicker;

    public RegisterBusinessFragment() {

    }

    /**
     * Stores the registered user in the session and opens the main screen.
     */
    public static void onRegisterSuccess(RegisterBusinessFragment fragment, UserDetail user) {
        // A null user does nothing at all: no session write and no navigation, so this screen
        // stays open.
        if (user != null) {
            String id = user.getId();
            String name = user.getName();
            String email = user.getEmail();
            String mobileNumber = user.getMobileNumber();
            String profileImage = user.getProfileImage();
            String companyName = user.getCompanyName();
            String companyEmail = user.getCompanyEmail();
            String companyWebsite = user.getCompanyWebsite();
            // Same getter as mobileNumber, so saveUserDetails receives the mobile number in both
            // its phone and mobile positions.
            String phoneNumber = user.getMobileNumber();
            String address = user.getAddress();
            String description = user.getDescription();
            String companyLogo = user.getCompanyLogo();
            String companySocial = user.getCompanySocial();
            String designation = user.getDesignation();
            String youtubeUsername = user.getYoutubeUsername();
            String facebookUsername = user.getFacebookUsername();
            String instagramUsername = user.getInstagramUsername();
            String whatsappNumber = user.getWhatsappNumber();
            String packageId = user.getPackageId();
            String startDate = user.getStartDate();
            String endDate = user.getEndDate();
            SessionManager session = SessionManager.getInstance();
            // The login flag and mobile number are committed before the next screen starts, so it
            // can read them.
            session.editor.putBoolean("is_login", true);
            session.editor.putString("mobile_no", mobileNumber);
            session.editor.commit();
            SessionManager companySession = SessionManager.getInstance();
            // Resets any stored company id to an empty string; submit reads this value back as the
            // branch id.
            companySession.editor.putString("company_id", "");
            companySession.editor.commit();
            // Arguments are positional and must follow saveUserDetails's parameter list;
            // phoneNumber comes before mobileNumber here.
            SessionManager.getInstance().saveUserDetails(id, name, phoneNumber, mobileNumber, email, profileImage,
                    companyName, companyEmail, companyWebsite, address, description, companyLogo, companySocial,
                    designation, youtubeUsername, facebookUsername, instagramUsername, whatsappNumber);
            SessionManager.getInstance().savePackageDetails(packageId, startDate, endDate);
            // Starts the main activity from the hosting activity and then finishes that activity,
            // so back does not return to registration.
            fragment.startActivity(new Intent(fragment.baseActivity, GalbeLiaActivity.class));
            fragment.baseActivity.finish();
        }
    }

    /**
     * Starts picking an image from the device.
     */
    public static void chooseImage(RegisterBusinessFragment fragment) {
        // Static helper that takes the fragment explicitly. The picker is stored on the fragment
        // so onActivityResult can reuse it, and the fragment is its callback, so the chosen image
        // arrives in onImagesChosen.
        ImagePicker picker = new ImagePicker(fragment);
        fragment.imagePicker = picker;
        // Thumbnails on, metadata off; these flags are set before pickImage launches the chooser.
        picker.generateThumbnails = true;
        picker.generateMetadata = false;
        picker.callback = fragment;
        picker.pickImage();
    }

    /**
     * The code 123 must equal the one passed to requestPermissions below; EasyPermissions can
     * re-run a method carrying this annotation once every permission requested under that code is
     * granted.
     */
    @AfterPermissionGranted(123)
    private void checkForExternalStorage() {
        // Camera plus both storage permissions; all three must be held before either capture or
        // gallery is offered.
        final String[] permission = new String[]{android.Manifest.permission.CAMERA, android
                .Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};


        // Returns early when detached, since the permission check, getString and the dialog all
        // need a live activity.
        if (getActivity()==null)
            return;


        if (PermissionUtils.hasPermissions(getActivity(), permission)) {

            final String takePic = getString(R.string.dialog_capture_img);
            final String selectImg = getString(R.string.dialog_choose_img);
            // A literal rather than a resource, so this entry is not localized.
            final String cancel = "Cancel";

            // The order is capture, choose, cancel; ImageSourceDialogListener receives this same
            // array, so any change to these entries must match how it reads them.
            final CharSequence[] items = new CharSequence[]{takePic, selectImg, cancel};


            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(baseActivity);
            builder.setTitle(getString(R.string.dialog_select_img_title));
            builder.setItems(items, new ImageSourceDialogListener(this, items));
            builder.show();


        } else {
            // Asks for all three permissions with the storage rationale under code 123, which ties
            // the outcome back to this annotated method.
            PermissionUtils.requestPermissions(this,getString(R.string.permission_storage), 123
                    , permission);
        }


    }


    @Override
    public void onActivityCreated(final Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // Restores the camera output path saved in onSaveInstanceState, because a capture result
        // can arrive after the fragment and activity were recreated.
        if (savedInstance != null && savedInstance.containsKey("picker_path")) {
            baseActivity.pickerPath = savedInstance.getString("picker_path");
        }

        if (getView() != null) {
            // Makes the root view focusable in touch mode and gives it focus, so key events go to
            // it.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }


    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are dispatched; a cancelled pick or capture is ignored, although
        // the settings check below still runs.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_CODE) {
                // A picker lost to recreation is rebuilt before submit, so the returned data is
                // still processed.
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                }
                imagePicker.submit(data);
            } else if (requestCode == CameraPicker.REQUEST_CODE) {
                // A rebuilt camera picker does not know where the photo was written, so it is
                // given the path takePicture stored in pickerPath.
                if (cameraPicker == null) {
                    cameraPicker = new CameraPicker(this);
                    cameraPicker.imagePath = baseActivity.pickerPath;
                }
                cameraPicker.submit(data);
            }
        }

        // This is the request code of the settings dialog built in onPermissionsDenied. The toast
        // shows whatever the result code.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(getActivity(), getString(R.string.per_setting_updated), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // One listener handles the logo card, the submit button and the six network checkboxes by
        // view id; these are exactly the views registered in onViewCreated.
        switch (v.getId()) {
            case R.id.companyLogo: {
                checkForExternalStorage();
                break;
            }
            case R.id.btnSubmit: {
                if (ValidationUtils.validate(editCompanyName, "^(?=\\s*\\S).*$", getString(R.string.err_companyname))) {
                    if (ValidationUtils.validate(editCompanyName, "^.{3,}$", getString(R.string.err_company_name))) {
                        if (ValidationUtils.validate(editCompanyEmail,"^(?=\\s*\\S).*$",getString(R.string.err_email))) {
                            if (ValidationUtils.validate(editCompanyEmail,"[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+",getString(R.string.err_not_valid_email))){
                                // (?s) lets the dot match newlines, so a multi-line address counts
                                // every character, line breaks included, toward the 20.
                                if (ValidationUtils.validate(editCompanyAddress,"^(?s).{20,}$",getString(R.string.err_company_address))){
                                    // The logo is whatever path pickerPath holds; null or empty
                                    // means no image has been chosen yet.
                                    if (baseActivity.pickerPath!=null&&!baseActivity.pickerPath.isEmpty()){
                                        // Integer division to whole KiB: a file of 2,097,151 bytes
                                        // gives 2047 and passes, while 2,097,152 bytes gives 2048
                                        // and is rejected. File.length returns 0 for a path with
                                        // no file behind it, so that case passes this check.
                                        if (new File(baseActivity.pickerPath).length() / 1024 < 2048) {

                                            /**Hide keyboard if it is visible*/
                                            ValidationUtils.hideKeyboard(baseActivity);
                                            // The progress bar appears only once every check has
                                            // passed, just before the request is built.
                                            showProgressBarWithoutHide();

                                            // Produces the Arrays.toString form without its
                                            // brackets: a list of a and b becomes "a, b", and an
                                            // empty list gives an empty string. A bracket inside
                                            // an entry would be stripped as well.
                                            String social=Arrays.toString(socialList.toArray()).replace("[", "").replace("]", "");
                                            // Create the API service and make the register call
                                            ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
                                            // Argument-derived strings go through
                                            // PermissionUtils.toRequestBody and EditText contents
                                            // through Logger.toRequestBody; each call yields one
                                            // text part of the multipart request.
                                            final RequestBody userName = PermissionUtils.toRequestBody(this.userName);
                                            final RequestBody mobileNo = PermissionUtils.toRequestBody(this.mobileNo);
                                            final RequestBody mEditCompanyName = Logger.toRequestBody(editCompanyName);
                                            final RequestBody userEmail = PermissionUtils.toRequestBody(this.userEmail);
                                            final RequestBody mEditCompanyEmail = Logger.toRequestBody(editCompanyEmail);
                                            final RequestBody mEditCompanyWebsite = Logger.toRequestBody(editCompanyWebsite);
                                            final RequestBody mEditCompanyAddress = Logger.toRequestBody(editCompanyAddress);
                                            final RequestBody mEditCompanyDescription = Logger.toRequestBody(editCompanyDescription);
                                            final RequestBody mUserDesignation = PermissionUtils.toRequestBody(designation);

                                            final RequestBody mEditYouTubeUrl = Logger.toRequestBody(editYoutube);
                                            final RequestBody mFaceBook = Logger.toRequestBody(editFacebook);
                                            final RequestBody mInstagram = Logger.toRequestBody(editInstagram);
                                            final RequestBody mEditWhatsUrl = Logger.toRequestBody(editWhatsapp);

                                            // The branch id is the company id held in the session,
                                            // the same key onRegisterSuccess later resets to
                                            // empty.
                                            final RequestBody mUserBranchId = PermissionUtils.toRequestBody(SessionManager.getInstance().getCompanyId());

                                            final RequestBody mediaTypeList = PermissionUtils.toRequestBody(social);
                                            // The logo and profile image go as file parts named
                                            // company_logo and profile_image; the logo comes from
                                            // pickerPath, the profile image from the argument
                                            // path.
                                            final MultipartBody.Part businessImg = PermissionUtils.createImagePart(getActivity(), "company_logo", FileUtils.toFile(baseActivity.pickerPath));
                                            final MultipartBody.Part profileImg = PermissionUtils.createImagePart(getActivity(), "profile_image", FileUtils.toFile(this.profileImg));



                                            // Arguments are positional, so their order must match
                                            // the registerBusiness declaration in ApiService,
                                            // which differs from the order the parts are built
                                            // above. enqueue runs the call asynchronously, and the
                                            // response passes through ApiCallback to
                                            // RegisterCallback, which holds this fragment.
                                            apiService.registerBusiness(userName, userEmail, mEditCompanyName, mobileNo,
                                                    mEditCompanyEmail,
                                                    mEditCompanyWebsite,
                                                    mEditCompanyAddress,
                                                    mEditCompanyDescription,
                                                    mediaTypeList,
                                                    mUserBranchId,
                                                    mUserDesignation,
                                                    mEditYouTubeUrl,
                                                    mFaceBook,
                                                    mInstagram,
                                                    mEditWhatsUrl,
                                                    businessImg,
                                                    profileImg
                                            ).enqueue(new ApiCallback<>(new RegisterCallback(this)));
                                        } else {
                                            // Rejected as too large: no request is sent and the
                                            // progress bar was never shown.
                                            Snackbar.make(btnSubmit, baseActivity.getResources().getString(R.string.err_image_size), Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        Snackbar.make(btnSubmit,baseActivity.getResources().getString(R.string.err_no_company_image),Snackbar.LENGTH_SHORT).show();
                                    }
                                }

                            }

                        }
                    }
                }
                break;
            }
                // The box has already changed state when the click arrives, so its new state
                // decides whether the network constant is appended or removed; remove drops only
                // the first equal entry.
                case R.id.checkYouTube: {
                    if (checkYouTube.isChecked()) {
                        socialList.add(AppConstants.YOUTUBE);
                    } else {
                        socialList.remove(AppConstants.YOUTUBE);
                    }
                    break;
                }
                case R.id.checkPintRest: {
                    if (checkPintRest.isChecked()) {
                        socialList.add(AppConstants.PINTEREST);
                    } else {
                        socialList.remove(AppConstants.PINTEREST);
                    }
                    break;
                }
                case R.id.checkTwitter: {
                    if (checkTwitter.isChecked()) {
                        socialList.add(AppConstants.TWITTER);
                    } else {
                        socialList.remove(AppConstants.TWITTER);
                    }
                    break;
                }

                case R.id.checkWhatsApp: {
                    if (checkWhatsApp.isChecked()) {
                        socialList.add(AppConstants.WHATSAPP);
                    } else {
                        socialList.remove(AppConstants.WHATSAPP);
                    }
                    break;
                }

                case R.id.checkInsta: {
                    if (checkInsta.isChecked()) {
                        socialList.add(AppConstants.INSTAGRAM);
                    } else {
                        socialList.remove(AppConstants.INSTAGRAM);
                    }
                    break;
                }

                case R.id.checkFacebook: {
                    if (checkFacebook.isChecked()) {
                        socialList.add(AppConstants.FACEBOOK);
                    } else {
                        socialList.remove(AppConstants.FACEBOOK);
                    }
                    break;
                }
            }
        }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Hides the toolbar, then copies the caller's arguments; a key missing from the bundle
        // leaves its field null, and that null is what submit passes on.
        hideToolbar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobileNo = bundle.getString("user_phone");
            userName = bundle.getString("user_name");
            userEmail = bundle.getString("user_email");
            profileImg = bundle.getString("user_profile");
            designation = bundle.getString("user_designation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds every view that onClick, submit
        // and onViewCreated read; those methods rely on these fields being set here.
        View view = inflater.inflate(R.layout.fragment_register_business,container,false);
        companyLogo = view.findViewById(R.id.companyLogo);
        progressBar = view.findViewById(R.id.progressBar);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        editCompanyDescription = view.findViewById(R.id.editCompanyDescription);


        editWhatsapp = view.findViewById(R.id.editWhatsapp);
        editInstagram = view.findViewById(R.id.editInstagram);
        editFacebook = view.findViewById(R.id.editFacebook);
        editYoutube = view.findViewById(R.id.editYoutube);


        checkYouTube = view.findViewById(R.id.checkYouTube);
        checkPintRest = view.findViewById(R.id.checkPintRest);
        checkTwitter = view.findViewById(R.id.checkTwitter);
        checkWhatsApp = view.findViewById(R.id.checkWhatsApp);
        checkInsta = view.findViewById(R.id.checkInsta);
        checkFacebook = view.findViewById(R.id.checkFacebook);


        editCompanyAddress = view.findViewById(R.id.editCompanyAddress);
        editCompanyWebsite = view.findViewById(R.id.editCompanyWebsite);
        editCompanyEmail = view.findViewById(R.id.editCompanyEmail);
        editCompanyName = view.findViewById(R.id.editCompanyName);
        imageCompany = view.findViewById(R.id.imageCompany);
        return view;
    }


    @Override
    public void onError(final String message) {
        // Shows the reported message as a long toast.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onImagesChosen(final List<ImageFile> list) {
        // Only the first chosen image is used; a null or empty list, or a null first entry, does
        // nothing.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            String path = list.get(0).path;
            // Same value as path, so the crop writes its output over the source file.
            String realPath = list.get(0).path;
            // A case-sensitive substring test: photo.PNG takes the other branch. The PNG branch
            // keeps the cropped output in PNG, and the other branch keeps uCrop's default format.
            if(path.contains(".png")){
                //Crop PNG Images
                UCrop.Options optionsPng=new UCrop.Options();
                optionsPng.setCompressionFormat(Bitmap.CompressFormat.PNG);
                // Started from the activity, so the crop result is delivered to the hosting
                // activity's onActivityResult.
                UCrop.of(Uri.parse(FileUtils.toUriString(path)),Uri.parse(FileUtils.toUriString(realPath))).withOptions(optionsPng).start(baseActivity);
            }else {
                //Crop for other images
                UCrop.of(Uri.parse(FileUtils.toUriString(path)),Uri.parse(FileUtils.toUriString(realPath))).start(baseActivity);
            }

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing here,
        // and tapping the logo again asks once more.
        if (PermissionUtils.isPermanentlyDenied(this, perms)) {
            Context context =getContext();
            // TextUtils.isEmpty(null) is true, so each of these four takes its resource string and
            // the null branches are never taken.
            String rationale =TextUtils.isEmpty(null) ? context.getString(PermissionStrings.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? context.getString(PermissionStrings.title_settings_dialog) : null;
            String positiveButton =TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;

            // Its request code comes back to onActivityResult when the user returns from this dialog.
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build()
                    .show();
        }

    }

    /**
     * Empty; after a grant, showing the image source dialog is left to the annotated
     * checkForExternalStorage.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result with this fragment as the callback target, the route by which
        // onPermissionsGranted, onPermissionsDenied and the annotated method can be reached.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so the camera output path survives recreation; onActivityCreated
        // reads it back under the same key.
        outState.putString("picker_path", baseActivity.pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requests the Firebase instance ID; InstanceIdListener, built around this fragment, is
        // attached only for success, and no failure listener is attached.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new InstanceIdListener(this));

        // These views were bound in onCreateView, which the lifecycle runs first; the text fields
        // get no listener, and only the views handled in onClick are registered.
        btnSubmit.setOnClickListener(this);
        companyLogo.setOnClickListener(this);
        checkFacebook.setOnClickListener(this);
        checkInsta.setOnClickListener(this);
        checkWhatsApp.setOnClickListener(this);
        checkTwitter.setOnClickListener(this);
        checkPintRest.setOnClickListener(this);
        checkYouTube.setOnClickListener(this);
    }

    public void setImage(String path) {
        // A null or empty path returns before the spinner is shown, so it never stays visible on
        // that path.
        if (path == null || path.isEmpty()) return;

        progressBar.setVisibility(View.VISIBLE);
        ImageLoader imgLoader = new ImageLoader(getActivity());
        // Both callbacks hide the spinner and return false, which lets Glide go on to set the
        // image or run its normal failure handling.
        imgLoader.load(imageCompany, path, new RequestListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }


        });

    }

    public void takePicture() {
        // A new picker on each call replaces any earlier one, and this fragment is its callback.
        cameraPicker = new CameraPicker(this);
        cameraPicker.generateThumbnails = true;
        cameraPicker.generateMetadata = false;
        cameraPicker.callback = this;
        // pickImage returns the output path, stored on the activity so onActivityResult,
        // onSaveInstanceState and the submit check all read the same value.
        baseActivity.pickerPath = cameraPicker.pickImage();
    }
}
