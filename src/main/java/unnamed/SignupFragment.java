/*
 * Validates the user's entries and passes them on in a bundle. The photo comes through
 * ImagePicker: a tap on the image starts it, onActivityResult hands the result back to it, and
 * onImagesChosen keeps the first path and shows it. profilePath survives recreation through the
 * saved instance state. showProfile runs both after the view is built and after a pick, so a
 * restored or a new photo is shown either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;

import java.util.List;

/**
 * The first screen for a logged-out user: takes the user's name, phone, email, designation and
 * profile photo, and opens RegisterBusinessFragment with them as its arguments.
 */
public class SignupFragment extends BaseFragment implements View.OnClickListener, ImagePickerCallback {

    public EditText editName, editPhone, editEmail, editDesignation;
    public ImageView imageProfile;
    public ImagePicker imagePicker;
    public String profilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        // Restores the chosen photo path when the fragment is recreated, for example after a
        // rotation, so that onCreateView can show it again.
        if (savedInstanceState != null) {
            profilePath = savedInstanceState.getString("profile_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        editName = view.findViewById(R.id.editName);
        editPhone = view.findViewById(R.id.editPhone);
        editEmail = view.findViewById(R.id.editEmail);
        editDesignation = view.findViewById(R.id.editDesignation);
        imageProfile = view.findViewById(R.id.imageProfile);
        imageProfile.setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);
        // Shows a photo restored in onCreate; when no path is stored yet, this does nothing.
        showProfile();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageProfile) {
            // Each tap creates a fresh picker and keeps it in the field, so that onActivityResult
            // can hand the result to the same instance.
            imagePicker = new ImagePicker(this);
            imagePicker.generateMetadata = true;
            imagePicker.pickImage();
        } else if (v.getId() == R.id.btnNext
                && ValidationUtils.validate(editName, "^(?=\\s*\\S).*$", getString(R.string.err_fname))
                && ValidationUtils.validate(editName, "^.{3,}$", getString(R.string.err_first_name))
                && ValidationUtils.validate(editPhone, "^(?=\\s*\\S).*$", getString(R.string.err_phone))
                && ValidationUtils.validate(editPhone, "^[0-9]{10}$", getString(R.string.err_not_valid_phone))
                && ValidationUtils.validate(editEmail, "^(?=\\s*\\S).*$", getString(R.string.err_email))
                && ValidationUtils.validate(editEmail, "[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+", getString(R.string.err_not_valid_email))) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", editName.getText().toString().trim());
            bundle.putString("user_phone", editPhone.getText().toString().trim());
            bundle.putString("user_email", editEmail.getText().toString().trim());
            bundle.putString("user_designation", editDesignation.getText().toString().trim());
            // profilePath is null when no photo was picked, so the next screen then receives a
            // null "user_profile".
            bundle.putString("user_profile", profilePath);
            Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", new RegisterBusinessFragment());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own request code with RESULT_OK is handled; a cancelled pick keeps the
        // current photo.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The field is not saved with the instance state, so it is null when the fragment was
            // recreated while the gallery was open.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
            }
            imagePicker.submit(data);
        }
    }

    @Override
    public void onImagesChosen(List<ImageFile> images) {
        // An empty result keeps the previous photo. When several images come back, only the first
        // one is used.
        if (!images.isEmpty()) {
            profilePath = images.get(0).path;
            showProfile();
        }
    }

    public void showProfile() {
        // Guards against calls made before the view exists, and against the case where no photo
        // was chosen.
        if (profilePath != null && imageProfile != null) {
            new ImageLoader(getActivity()).load(imageProfile, profilePath, null);
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    // The gallery needs no permission, so this screen never asks for one.
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate; a null path is saved as null and comes back as null.
        outState.putString("profile_path", profilePath);
        super.onSaveInstanceState(outState);
    }
}
