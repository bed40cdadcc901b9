/*
 * Fragment screen for editing the signed-in user's name and profile image. Tapping the image
 * checks camera and storage permissions, then offers capture through CameraPicker or a gallery
 * pick through ImagePicker; the chosen file is sent to UCrop, which writes the crop back over the
 * same file and reports to the hosting activity. The path that CameraPicker.pickImage returns is
 * kept in baseActivity.pickerPath and saved across recreation under "picker_path", so
 * onActivityResult can rebuild a lost picker. doUpdateProfile uploads the user id, the name and
 * the file at pickerPath, stores the returned details in SessionManager and finishes the activity.
 */
package unnamed;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.view.CircularImageView;
import com.yalantis.ucrop.UCrop;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

public class EditProfileFragment extends BaseFragment implements View.OnClickListener, ImagePickerCallback, ErrorCallback {

    /**
     * These three views are bound in onCreateView and read by onViewCreated, setImage and the
     * upload callbacks.
     */
    public EditText editName;
    public ProgressBar progressBar;
    public CircularImageView profileImg;
    /**
     * Kept so that onActivityResult hands the result to the picker that started the request; it is
     * null again after recreation.
     */
    public ImagePicker imagePicker;
    public CameraPicker cameraPicker;

    /**
     * EasyPermissions calls this method again once every permission asked for under code 123 is
     * granted. The same code is passed to requestPermissions below.
     */
    @AfterPermissionGranted(123)
    private void checkForExternalStorage() {

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (getActivity() != null) {
            if (PermissionUtils.hasPermissions(getActivity(), perms)) {
                // The tapped action is found by comparing label text, so the three labels must
                // stay distinct; "Cancel" is a literal rather than a string resource.
                final CharSequence[] items = {getString(R.string.dialog_capture_img), getString(R.string.dialog_choose_img), "Cancel"};
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setTitle(getString(R.string.dialog_select_img_title));
                builder.setItems(items, (dialog, item) -> {
                    if (items[item].equals(getString(R.string.dialog_capture_img))) {
                        takePicture();
                    } else if (items[item].equals(getString(R.string.dialog_choose_img))) {
                        // The new picker replaces any earlier one in the field so that
                        // onActivityResult reaches it; metadata is generated and thumbnails are
                        // not.
                        ImagePicker image_picker = new ImagePicker(this);
                        imagePicker = image_picker;
                        image_picker.generateMetadata = true;
                        image_picker.generateThumbnails = false;
                        image_picker.callback = this;
                        image_picker.pickImage();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                // If any of the three permissions is missing, they are requested with code 123,
                // and the answer arrives through onRequestPermissionsResult.
                PermissionUtils.requestPermissions(this, getString(R.string.permission_storage), 123, perms);
            }
        }
    }

    /**
     * Builds and stores a CameraPicker like the gallery branch does. The path that pickImage
     * returns goes into baseActivity.pickerPath, which onSaveInstanceState preserves and
     * doUpdateProfile uploads.
     */
    public void takePicture() {
        CameraPicker camera_picker = new CameraPicker(this);
        cameraPicker = camera_picker;
        camera_picker.generateMetadata = true;
        camera_picker.generateThumbnails = false;
        camera_picker.callback = this;
        baseActivity.pickerPath = camera_picker.pickImage();
    }

    @Override
    public void onImagesChosen(List<ImageFile> list) {
        // Only the first chosen image is used; a null or empty list, or a null first entry, does
        // nothing.
        if (list != null && list.size() > 0) {

            if (list.get(0) != null) {
                String imagePath = list.get(0).path;
                String largeImageUrl = list.get(0).path;
                // A path that contains ".png" anywhere gets PNG compression, so the crop keeps
                // that format; other images use UCrop's default options. In both branches the
                // source and destination are the same URI, and start(baseActivity) sends the crop
                // result to the activity, not to this fragment.
                if (imagePath.contains(".png")) {
                    Uri destinationUri = Uri.parse(FileUtils.toUriString(largeImageUrl));
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                    UCrop.of(destinationUri, Uri.parse(
                                    FileUtils.toUriString(largeImageUrl)))
                            .withOptions(options)
                            .start(baseActivity);
                } else {
                    UCrop.of(Uri.parse(
                                    FileUtils.toUriString(largeImageUrl)),
                                    Uri.parse(FileUtils.toUriString(largeImageUrl)))
                            .start(baseActivity);
                }
            }
        }
    }

    @Override
    public void onError(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty: a full grant of code 123 re-runs checkForExternalStorage through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // The app settings dialog is offered only when at least one permission is permanently
        // denied; any other denial ends with no message.
        if (PermissionUtils.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            // TextUtils.isEmpty(null) is true, so each of these four strings always takes its
            // resource value.
            String rationale = TextUtils.isEmpty(null) ? context.getString(PermissionStrings.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? context.getString(PermissionStrings.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
            // The request code is the one that onActivityResult matches to show the "settings
            // updated" toast.
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is passed on with this fragment as receiver, so PermissionUtils can call back
        // into it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    public boolean validateData() {

        // The first pattern needs at least one non-whitespace character and the second needs at
        // least three characters of any kind. For example, "   " fails the first check, "ab" fails
        // the second, and " a " passes both. Because of &&, the second check runs only when the
        // first passes.
        return ValidationUtils.validate(editName, "^(?=\\s*\\S).*$", getString(R.string.err_fname)) && ValidationUtils.validate(editName, "^.{3,}$", getString(R.string.err_first_name));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This restores the camera output path so that a CameraPicker rebuilt in onActivityResult
        // still knows its file.
        if (savedInstanceState != null && savedInstanceState.containsKey("picker_path")) {
            baseActivity.pickerPath = savedInstanceState.getString("picker_path");
        }
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The two pickers answer with their own REQUEST_CODE. A picker that was lost to
            // recreation is built again before the data is submitted.
            if (requestCode == ImagePicker.REQUEST_CODE) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                }
                imagePicker.submit(data);
            } else if (requestCode == CameraPicker.REQUEST_CODE) {
                if (cameraPicker == null) {
                    cameraPicker = new CameraPicker(this);
                    // A rebuilt camera picker has no path of its own, so it takes the one that was
                    // kept in pickerPath.
                    cameraPicker.imagePath = baseActivity.pickerPath;
                }
                cameraPicker.submit(data);
            }
        }
        // This is checked outside the RESULT_OK test, so the toast shows whatever result the
        // settings screen returns.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(getActivity(), getString(R.string.per_setting_updated), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the profile image is wired to this listener, in onViewCreated.
        switch (view.getId()) {
            case R.id.profileImg:
                checkForExternalStorage();
                break;
        }
    }

    /**
     * Hides the keyboard and shows a progress bar, then sends the update; both callbacks hide the
     * bar and touch views only while the fragment is still attached.
     */
    public void doUpdateProfile() {
        ValidationUtils.hideKeyboard(baseActivity);
        showProgressBarWithoutHide();


        final RequestBody user_id = PermissionUtils.toRequestBody(SessionManager.getInstance().getUserId());
        final RequestBody user_name = StringUtils.toRequestBody(editName);
        // The image part is built from baseActivity.pickerPath, so it uploads whatever file path
        // that field holds at call time.
        ApiClient.createAuthenticatedService(ApiService.class)
                .updateProfile(user_id, user_name, PermissionUtils.toFilePart(getActivity(), "profile_image", FileUtils.getFilePath(baseActivity.pickerPath)))
                .enqueue(new ApiCallback<>(new ApiCallback.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                ProfileResponse response = (ProfileResponse) result;
                hideProgressBar();
                // The response can arrive after the fragment has left its activity; the views and
                // baseActivity are used only while it is attached.
                if (getActivity() != null && isAdded()) {
                    if (response != null) {
                        // A response without data shows its message in a Snackbar instead of
                        // saving anything.
                        if (response.getData() != null) {
                            UserDetail data = response.getData();
                            if (data != null) {

                                String id = data.getId();
                                String name = data.getName();
                                String email = data.getEmail();
                                String mobile_number = data.getMobileNumber();
                                String profile_image = data.getProfileImage();
                                // Only the first business is stored; a user without one stores
                                // empty company details.
                                BusinessList business = data.getBusinessLists() == null || data.getBusinessLists().isEmpty()
                                        ? new BusinessList() : data.getBusinessLists().get(0);
                                String company_name = business.getCompanyName();
                                String company_email = business.getCompanyEmail();
                                String company_website = business.getCompanyWebsite();
                                String company_mobile_number = business.getMobileNumber();
                                String company_address = business.getCompanyAddress();
                                String company_description = business.getCompanyDescription();
                                String company_logo = business.getCompanyLogo();
                                String companySocial = business.getCompanySocial();
                                String designation = business.getDesignation();
                                String youtube_username = business.getYoutubeUsername();
                                String facebook_username = business.getFacebookUsername();
                                String instagram_username = business.getInstagramUsername();
                                String whatsapp_number = business.getWhatsappNumber();
                                // The user's fields and the first business's fields are written to
                                // the session together in one call.
                                SessionManager.getInstance().saveUserDetails(id, name, company_mobile_number, mobile_number, email, profile_image, company_name, company_email, company_website, company_address, company_description, company_logo, companySocial, designation, youtube_username, facebook_username, instagram_username, whatsapp_number);
                                baseActivity.finish();
                            }
                            baseActivity.finish();
                        } else {
                            Snackbar.make(profileImg, response.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String responseString, Object error) {
                // The progress bar is hidden even when detached; the Snackbar needs an attached
                // fragment.
                hideProgressBar();
                if (getActivity() != null && isAdded()) {
                    Snackbar.make(profileImg, responseString, Snackbar.LENGTH_LONG).show();
                }
            }
        }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves pickerPath so that onActivityCreated can restore it after recreation.
        outState.putString("picker_path", baseActivity.pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the screen from the session's stored details, reading the keys "profile_img" and
        // "user_name".
        profileImg.setOnClickListener(this);
        HashMap<String, String> profile = SessionManager.getInstance().getUserDetails();
        String profileImage = profile.get("profile_img");
        setImage(profileImage);
        editName.setText(profile.get("user_name"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly.
        View rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Bound here so that onViewCreated, which runs after this, can use them.
        editName = rootView.findViewById(R.id.editName);
        progressBar = rootView.findViewById(R.id.progressBar);
        profileImg = rootView.findViewById(R.id.profileImg);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(baseActivity.getResources().getString(R.string.edit_profile));
        // Sets the activity's static flag, then invalidates the options menu so it is rebuilt with
        // the flag set.
        BaseFragmentActivity.editProfileVisible = true;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * A null or empty url leaves the image untouched. Otherwise the spinner shows until the load
     * succeeds or fails, and returning false lets Glide go on with its normal handling of the
     * resource or the error.
     */
    public void setImage(String url) {
        if (url != null && !url.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            new ImageLoader(getActivity()).load(profileImg, url, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean firstResource) {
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
    }
}
