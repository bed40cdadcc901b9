/*
 * Lets the user add a new business or edit an existing one. With no fragment arguments the form
 * runs in add mode. With arguments it reads the BusinessList stored under "attachment", fills the
 * fields and checkboxes in onViewCreated, and sends an update instead. The logo comes from the
 * camera or the gallery after a permission check, and each picked image is sent to UCrop. The
 * camera's file path lives in baseActivity.pickerPath, which is saved and restored across
 * recreation. Submit checks the fields in order, then sends them with the comma-joined social list
 * and the logo file to ApiService; BusinessCreateCallback or BusinessUpdateCallback gets the
 * reply.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.galbelia.R;
import com.yalantis.ucrop.UCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class BusinessFormFragment extends BaseFragment implements View.OnClickListener, PermissionCallbacks, ImagePickerCallback {
    public MaterialTextView textRegisterBusiness;
    public ProgressBar progressOTP;
    public Button btnSubmit;
    public EditText editCompanyDescription;
    public EditText editYoutube;
    public EditText editFacebook;
    public EditText editInstagram;
    public EditText editWhatsapp;
    public CheckBox checkYouTube;
    public CheckBox checkPintRest;
    public CheckBox checkTwitter;
    public CheckBox checkWhatsApp;
    public CheckBox checkInsta;
    public CheckBox checkFacebook;
    public EditText editCompanyAddress;
    public EditText editCompanyWebsite;
    public EditText editCompanyEmail;
    public EditText editMobile;
    public EditText editCompanyName;
    /**
     * Names of the checked social platforms, in click order. They are joined with ", " for upload
     * and rebuilt from the stored comma list when editing.
     */
    public ArrayList<String> socialList = new ArrayList<>();
    /**
     * The fragment arguments. Null means add mode and non-null means edit mode; onClick and
     * onViewCreated both branch on this.
     */
    public Bundle bundle;
    /**
     * The business being edited, or an empty BusinessList in add mode. Its getId supplies the id
     * for update requests.
     */
    public BusinessList businessList;
    /**
     * Kept so onActivityResult can hand the camera result to the picker that started the capture;
     * rebuilt there when null.
     */
    public CameraPicker cameraPicker;
    public ImagePicker imagePicker;
    public LinearLayout companyLogo;
    public ImageView imageCompany;
    public String mCompanyImage;

    public BusinessFormFragment() {
    }

    // opens the gallery to pick the company logo
    public static void chooseImage(BusinessFormFragment fragment) {
        // The picker is kept on the fragment so onActivityResult reuses it for its result. Setting
        // the callback routes results to onImagesChosen and onError.
        ImagePicker picker = new ImagePicker(fragment);
        fragment.imagePicker = picker;
        picker.generateMetadata = true;
        picker.generateThumbnails = false;
        picker.callback = fragment;
        picker.pickImage();
    }

    /**
     * EasyPermissions calls this method again once every permission requested with code 123 is
     * granted. The request below uses the same code, so the source dialog appears right after the
     * grant.
     */
    @AfterPermissionGranted(123)
    private void checkForExternalStorage() {
        final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without an attached activity, no dialog is shown and no request is made.
        if (getActivity() != null) {
            if (PermissionUtils.hasPermissions(getActivity(), PERMISSIONS)) {

                CharSequence options[] = {getString(R.string.dialog_capture_img), getString(R.string.dialog_choose_img), "Cancel"};
                MaterialAlertDialogBuilder miBuilder = new MaterialAlertDialogBuilder(getActivity());
                miBuilder.setTitle(getString(R.string.dialog_select_img_title));
                // The listener receives the same options array that the dialog shows as items.
                miBuilder.setItems(options, new ImageSourceListener(BusinessFormFragment.this, options));
                miBuilder.show();
            } else {
                PermissionUtils.requestPermissions(this, this.getString(R.string.permission_storage), 123, PERMISSIONS);
            }
        }
    }

    /**
     * Writes companyId under "company_id" with commit, which writes synchronously. It then saves
     * the company values together with the user's name, email, mobile and profile image read from
     * the session. Null is passed for two of the detail slots.
     */
    public void saveBusinessData(String userId, String companyMobile, String companyName, String companyEmail, String companyWebsite, String companyAddress, String companyDescription, String companyLogo, String companySocial,
                                 String contactPerson, String youtubeUsername, String facebookUsername, String instagramUsername, String whatsappNumber, String companyId) {
        HashMap<String, String> user = SessionManager.getInstance().getUserDetails();
        String user_name = user.get("user_name");
        String email_id = user.get("email_id");
        String mobile = user.get("mobile_no_user");
        String profile_img = user.get("profile_img");

        SessionManager session = SessionManager.getInstance();
        session.editor.putString("company_id", companyId);
        session.editor.commit();

        SessionManager.getInstance().saveBusinessDetails(companyName, user_name, contactPerson, mobile, email_id, profile_img, companyEmail, companyAddress, companyWebsite, companyMobile, whatsappNumber,
                null, instagramUsername, youtubeUsername, null, facebookUsername, companyDescription, companyLogo);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera file path that onSaveInstanceState stored, so a capture result
        // arriving after recreation can still find its file.
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            baseActivity.pickerPath = savedInstanceState.getString("picker_path");
        }

        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }

    }

    // receives the picked or captured image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_CODE) {
                // A null picker, as after recreation, is replaced by a new one so the gallery
                // result can still be submitted.
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(BusinessFormFragment.this);

                }
                imagePicker.submit(data);
            } else if (requestCode == CameraPicker.REQUEST_CODE) {
                if (cameraPicker == null) {
                    cameraPicker = new CameraPicker(BusinessFormFragment.this);
                    // A rebuilt camera picker needs the path recorded before capture, which
                    // onActivityCreated restored into baseActivity.
                    cameraPicker.imagePath = baseActivity.pickerPath;

                }
                cameraPicker.submit(data);
            }
        }
        // This is the request code given to the rationale dialog in onPermissionsDenied. The
        // toast is shown whatever the resultCode.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
            Toast.makeText(getActivity(), getString(R.string.per_setting_updated), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                boolean valid = false;
                if (ValidationUtils.validate(editCompanyName, "^(?=\\s*\\S).*$", getString(R.string.err_companyname))
                        && ValidationUtils.validate(editCompanyName, "^.{3,}$", getString(R.string.err_company_name))
                        && ValidationUtils.validate(editMobile, "^(?=\\s*\\S).*$", getString(R.string.err_phone))
                        && ValidationUtils.validate(editMobile, "^[0-9]([0-9]{9}$)", getString(R.string.err_not_valid_phone))
                        && ValidationUtils.validate(editCompanyEmail, "^(?=\\s*\\S).*$", getString(R.string.err_email))
                        && ValidationUtils.validate(editCompanyEmail, "[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+", getString(R.string.err_not_valid_email))
                        && ValidationUtils.validate(editCompanyAddress, "^(?s).{20,}$", getString(R.string.err_company_address))) {
                    valid = true;
                }
                if (valid) {
                    if (bundle == null) {
                        // In add mode a logo file is required. Without a non-empty pickerPath,
                        // only a snackbar is shown and nothing is sent.
                        if (baseActivity.pickerPath != null && !baseActivity.pickerPath.isEmpty()) {

                            ValidationUtils.hideKeyboard(baseActivity);
                            showProgressBarWithoutHide();
                            // Arrays.toString gives "[A, B]", and dropping the brackets leaves "A,
                            // B". That is the form onViewCreated splits on commas with optional
                            // spaces. An empty list becomes an empty string.
                            String companySocial = Arrays.toString(socialList.toArray()).replace("[", "").replace("]", "");


                            final ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
                            // The user id comes from the session, each text field goes through
                            // Logger.textBody, and the logo goes as the "company_logo" file part.
                            // The reply reaches BusinessCreateCallback through ApiCallback.
                            apiService.addBusiness(PermissionUtils.toRequestBody(SessionManager.getInstance().getUserId()),
                                    Logger.textBody(editCompanyName), Logger.textBody(editCompanyEmail), Logger.textBody(editCompanyWebsite), Logger.textBody(editMobile),
                                    Logger.textBody(editCompanyAddress), Logger.textBody(editCompanyDescription), PermissionUtils.toRequestBody(companySocial),
                                    Logger.textBody(editYoutube), Logger.textBody(editFacebook), Logger.textBody(editInstagram), Logger.textBody(editWhatsapp), PermissionUtils.filePart(getActivity(), "company_logo", FileUtils.toFile(baseActivity.pickerPath)))
                                    .enqueue(new ApiCallback<>(new BusinessCreateCallback(BusinessFormFragment.this)));

                        } else {
                            Snackbar.make(btnSubmit, baseActivity.getResources().getString(R.string.err_no_company_image), Snackbar.LENGTH_SHORT).show();
                        }

                    } else {
                        ValidationUtils.hideKeyboard(baseActivity);
                        showProgressBarWithoutHide();
                        String companySocial = Arrays.toString(socialList.toArray()).replace("[", "").replace("]", "");

                        final ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
                        // Sends the same fields as the add request, with businessList's id
                        // inserted after the user id; the reply goes to BusinessUpdateCallback.
                        apiService.updateBusiness(PermissionUtils.toRequestBody(SessionManager.getInstance().getUserId()),
                                PermissionUtils.toRequestBody(businessList.getId()), Logger.textBody(editCompanyName), Logger.textBody(editCompanyEmail), Logger.textBody(editCompanyWebsite), Logger.textBody(editMobile),
                                Logger.textBody(editCompanyAddress), Logger.textBody(editCompanyDescription), PermissionUtils.toRequestBody(companySocial),
                                Logger.textBody(editYoutube), Logger.textBody(editFacebook), Logger.textBody(editInstagram), Logger.textBody(editWhatsapp), PermissionUtils.filePart(getActivity(), "company_logo", FileUtils.toFile(baseActivity.pickerPath)))
                                .enqueue(new ApiCallback<>(new BusinessUpdateCallback(BusinessFormFragment.this)));
                    }
                }
                break;
            case R.id.companyLogo:
                checkForExternalStorage();
                break;
            case R.id.checkYouTube:
                // Each checkbox adds its constant when checked and removes one occurrence when
                // unchecked. The setChecked calls in onViewCreated do not pass through this click
                // handler, so they leave socialList alone.
                if (checkYouTube.isChecked()) {
                    socialList.add(AppConstants.YOUTUBE);
                } else {
                    socialList.remove(AppConstants.YOUTUBE);
                }
                break;
            case R.id.checkPintRest:
                if (checkPintRest.isChecked()) {
                    socialList.add(AppConstants.PINTEREST);
                } else {
                    socialList.remove(AppConstants.PINTEREST);
                }
                break;
            case R.id.checkTwitter:
                if (checkTwitter.isChecked()) {
                    socialList.add(AppConstants.TWITTER);
                } else {
                    socialList.remove(AppConstants.TWITTER);
                }
                break;
            case R.id.checkWhatsApp:
                if (checkWhatsApp.isChecked()) {
                    socialList.add(AppConstants.WHATSAPP);
                } else {
                    socialList.remove(AppConstants.WHATSAPP);
                }
                break;
            case R.id.checkInsta:
                if (checkInsta.isChecked()) {
                    socialList.add(AppConstants.INSTAGRAM);
                } else {
                    socialList.remove(AppConstants.INSTAGRAM);
                }
                break;
            case R.id.checkFacebook:
                if (checkFacebook.isChecked()) {
                    socialList.add(AppConstants.FACEBOOK);
                } else {
                    socialList.remove(AppConstants.FACEBOOK);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments decide the mode before any view exists; onViewCreated and onClick reuse
        // this bundle.
        this.bundle = getArguments();
        if (bundle != null) {
            // The business to edit is read from "attachment" as a Serializable BusinessList.
            businessList = (BusinessList) bundle.getSerializable("attachment");
            setToolbarTitle(baseActivity.getResources().getString(R.string.title_edit_business));
        } else {
            businessList = new BusinessList();
            setToolbarTitle(baseActivity.getResources().getString(R.string.title_add_business));
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view is inflated without being attached to the container, which attaches it itself.
        View view = layoutInflater.inflate(R.layout.fragment_add_business, viewGroup, false);

        textRegisterBusiness = (MaterialTextView) view.findViewById(R.id.textRegisterBusiness);
        progressOTP = (ProgressBar) view.findViewById(R.id.progressOTP);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        editCompanyDescription = (EditText) view.findViewById(R.id.editCompanyDescription);
        editYoutube = (EditText) view.findViewById(R.id.editYoutube);
        editFacebook = (EditText) view.findViewById(R.id.editFacebook);
        editInstagram = (EditText) view.findViewById(R.id.editInstagram);
        editWhatsapp = (EditText) view.findViewById(R.id.editWhatsapp);
        checkYouTube = (CheckBox) view.findViewById(R.id.checkYouTube);
        checkPintRest = (CheckBox) view.findViewById(R.id.checkPintRest);
        checkTwitter = (CheckBox) view.findViewById(R.id.checkTwitter);
        checkWhatsApp = (CheckBox) view.findViewById(R.id.checkWhatsApp);
        checkInsta = (CheckBox) view.findViewById(R.id.checkInsta);
        checkFacebook = (CheckBox) view.findViewById(R.id.checkFacebook);
        editCompanyAddress = (EditText) view.findViewById(R.id.editCompanyAddress);
        editCompanyWebsite = (EditText) view.findViewById(R.id.editCompanyWebsite);
        editCompanyEmail = (EditText) view.findViewById(R.id.editCompanyEmail);
        editMobile = (EditText) view.findViewById(R.id.editMobile);
        editCompanyName = (EditText) view.findViewById(R.id.editCompanyName);
        companyLogo = (LinearLayout) view.findViewById(R.id.companyLogo);
        imageCompany = (ImageView) view.findViewById(R.id.imageCompany);

        return view;
    }

    @Override
    public void onError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onImagesChosen(List<ImageFile> list) {
        // Only the first chosen image is used. A null or empty list, or a null first entry, is
        // ignored.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            String file = list.get(0).path;
            // for start cropping activity
            if (file.contains(".png")) {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                UCrop.of(Uri.parse(FileUtils.toUriString(file)),
                        Uri.parse(FileUtils.toUriString(file)))
                        .withOptions(options)
                        .start(baseActivity);
            } else {
                UCrop.of(Uri.parse(FileUtils.toUriString(file)),
                        Uri.parse(FileUtils.toUriString(file)))
                        .start(baseActivity);
            }


        }
    }

    // shows the chosen company logo
    public void setImage(Uri imageUri) {

        if (imageUri != null) {
            final Activity activity = getActivity() != null ? getActivity() : null;
            final ImageView imageView = imageCompany;
            // Glide is started only for an attached activity that is neither destroyed nor
            // finishing.
            boolean valid = activity != null && !(activity instanceof Activity && (activity.isDestroyed() || activity.isFinishing()));
            if (valid) {
                TypedRequestBuilder<Drawable> glideRequest = GlideApp.with(activity)
                        .load(imageUri);
                DrawableTransitionOptions imageOptions = new DrawableTransitionOptions();
                // The new image fades in over 300 ms, and app_bg is shown if loading fails.
                DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).build();
                imageOptions.crossFade(crossFadeFactory);
                glideRequest.transition(imageOptions)
                        .error(R.drawable.app_bg)
                        .into(imageView);
            }
        }
    }

    // open camera for capture image
    public void takePicture() {
        cameraPicker = new CameraPicker(BusinessFormFragment.this);
        cameraPicker.generateMetadata = true;
        cameraPicker.generateThumbnails = false;
        cameraPicker.callback = this;
        // The returned path is kept in baseActivity.pickerPath. onSaveInstanceState saves it,
        // onActivityCreated restores it, and the add request uploads it as the logo.
        baseActivity.pickerPath = cameraPicker.pickImage();
    }

    /**
     * Left empty; when all permissions are granted, the method annotated with code 123 reruns the
     * image flow.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads anywhere: the user is offered the app settings screen. Its
        // DEFAULT_SETTINGS_REQ_CODE brings the return into onActivityResult. Other denials do
        // nothing here.
        if (PermissionUtils.isPermanentlyDenied(BusinessFormFragment.this, perms)) {
            Context context = getContext();

            // TextUtils.isEmpty(null) is true, so each of these four values is read from
            // resources.
            String rationale = TextUtils.isEmpty(null) ? context.getString(PermissionStrings.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? context.getString(PermissionStrings.title_settings_dialog) : null;
            String yes = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String no = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;

            AppSettingsDialog rationaleDialog = new AppSettingsDialog.Builder(
                    BusinessFormFragment.this).setRationale(rationale).setTitle(title).setPositiveButton(yes).setNegativeButton(no).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            rationaleDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on with this fragment as receiver, so it reaches the callback methods
        // here and the annotated method.
        PermissionUtils.dispatchPermissionsResult(requestCode, permissions, grantResults, BusinessFormFragment.this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the path before super; onActivityCreated reads it back.
        outState.putString("picker_path", baseActivity.pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a recreated view starts with an empty list; in edit mode it is refilled
        // from the stored value.
        socialList.clear();
        if (bundle != null) {
            textRegisterBusiness.setText(baseActivity.getResources().getString(R.string.update_your_business));
            btnSubmit.setText(baseActivity.getResources().getString(R.string.btn_update));

            // Only a non-empty logo URL is loaded, with app_bg used as both placeholder and error
            // image.
            String imageUrl = businessList.getCompanyLogo();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                TypedRequestBuilder<Drawable> glideRequest = GlideApp.with(baseActivity).load(imageUrl).placeholder(R.drawable.app_bg).error(R.drawable.app_bg);
                glideRequest.into(imageCompany);
            }

            editCompanyName.setText(businessList.getCompanyName());
            editMobile.setText(businessList.getMobileNumber());
            editCompanyEmail.setText(businessList.getCompanyEmail());
            editCompanyWebsite.setText(businessList.getCompanyWebsite());
            editCompanyAddress.setText(businessList.getCompanyAddress());
            editCompanyDescription.setText(businessList.getCompanyDescription());
            editYoutube.setText(businessList.getYoutubeUsername());
            editFacebook.setText(businessList.getFacebookUsername());
            editInstagram.setText(businessList.getInstagramUsername());
            editWhatsapp.setText(businessList.getWhatsappNumber());
            // The stored value is split on commas with any surrounding spaces, reversing the join
            // in onClick: "A, B" becomes [A, B]. An empty value is skipped, since splitting it
            // would add one empty entry. Each checkbox is set by a substring match on the raw
            // string.
            if (!businessList.getCompanySocial().isEmpty()) {
                List<String> arrayList = Arrays.asList(businessList.getCompanySocial().split("\\s*,\\s*"));
                socialList.addAll(arrayList);
                if (businessList.getCompanySocial().contains(AppConstants.FACEBOOK)) {
                    checkFacebook.setChecked(true);
                }
                if (businessList.getCompanySocial().contains(AppConstants.INSTAGRAM)) {
                    checkInsta.setChecked(true);
                }
                if (businessList.getCompanySocial().contains(AppConstants.WHATSAPP)) {
                    checkWhatsApp.setChecked(true);
                }
                if (businessList.getCompanySocial().contains(AppConstants.TWITTER)) {
                    checkTwitter.setChecked(true);
                }
                if (businessList.getCompanySocial().contains(AppConstants.PINTEREST)) {
                    checkPintRest.setChecked(true);
                }
                if (businessList.getCompanySocial().contains(AppConstants.YOUTUBE)) {
                    checkYouTube.setChecked(true);
                }

            }

        }

        // Every click is routed to onClick, which branches on the view id.
        btnSubmit.setOnClickListener(this);
        companyLogo.setOnClickListener(this);
        checkFacebook.setOnClickListener(this);
        checkInsta.setOnClickListener(this);
        checkWhatsApp.setOnClickListener(this);
        checkTwitter.setOnClickListener(this);
        checkPintRest.setOnClickListener(this);
        checkYouTube.setOnClickListener(this);

    }
}
