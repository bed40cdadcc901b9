/*
 * Account screen that shows the signed-in user's name, mobile number and profile picture, and
 * sends taps on its rows to other screens. onCreateView inflates the layout and stores each view
 * in a field; onViewCreated then registers the fragment as click listener on them, and onResume
 * fills them from the session's user details, so the fields must be bound before the later two
 * run. onClick switches on the clicked view's id: most rows open a fragment inside
 * BaseFragmentActivity, while rate, share and logout go to a store page, a share helper and a
 * confirmation dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.fragment.PrivacyFragment;
import com.galbelia.ui.view.CircularImageView;

import java.util.HashMap;

/**
 * One listener serves every tappable view, so a new row needs both a registration in onViewCreated
 * and a case in onClick.
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    public LinearLayout contactUsLayout;
    public MaterialTextView editProfileText;
    public CircularImageView profileImage;
    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public LinearLayout logoutLayout;
    public LinearLayout privacyLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareLayout;
    public LinearLayout subscriptionLayout;
    public LinearLayout termsLayout;
    public TextView mobileText;
    public TextView userNameText;

    /**
     * Starts BaseFragmentActivity for the given fragment; title goes into the nested bundle under
     * "ss_id", and callers pass an empty string when there is nothing to send.
     */
    public final void openFragment(BaseFragment fragment, String title) {
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ss_id", title);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragment);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Does nothing when no dialog has been assigned, so it can be called at any time.
     */
    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutContactUs:
                openFragment(new ContactUsFragment(), "");
                break;
            case R.id.layoutLogout:
                String logoutTitle = getActivity().getResources().getString(R.string.title_logout);
                String logoutConfirm = getActivity().getResources().getString(R.string.confirm_logout);
                MaterialAlertDialogBuilder logoutDialog = new MaterialAlertDialogBuilder(getActivity());
                // The dialog only asks; what each button does is left to the two listener objects,
                // each given this fragment.
                logoutDialog.setTitle(logoutTitle)
                        .setMessage(logoutConfirm)
                        .setPositiveButton(getActivity().getResources().getString(R.string.title_logout), new LogoutConfirmListener(this))
                        .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel), new CancelLogoutListener(this))
                        .show();
                break;
            case R.id.layoutPrivacy:
                // Privacy and terms open the same PrivacyFragment; the title passed in the bundle
                // is the only thing that tells them apart.
                openFragment(new PrivacyFragment(), getActivity().getResources().getString(R.string.title_privacy));
                break;
            case R.id.layoutRateUs:
                // The link is the fixed prefix plus the app's package name, so a package a.b.c
                // gives "...details?id=a.b.c", opened with ACTION_VIEW.
                String rateUrl = StringUtils.newBuilder("http://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse(rateUrl));
                startActivity(rateIntent);
                break;
            case R.id.layoutShare:
                String shareTitle = getActivity().getResources().getString(R.string.app_name);
                ShareHelper.share(getActivity(), "", "download", shareTitle);
                break;
            case R.id.layoutSubscription:
                openFragment(new LoginFragment(), "");
                break;
            case R.id.layoutTerms:
                openFragment(new PrivacyFragment(), getActivity().getResources().getString(R.string.title_terms));
                break;
            case R.id.textEditProfile:
                openFragment(new EditProfileFragment(), "");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        editProfileText = view.findViewById(R.id.textEditProfile);
        logoutLayout = view.findViewById(R.id.layoutLogout);
        shareLayout = view.findViewById(R.id.layoutShare);
        rateUsLayout = view.findViewById(R.id.layoutRateUs);
        contactUsLayout = view.findViewById(R.id.layoutContactUs);
        privacyLayout = view.findViewById(R.id.layoutPrivacy);
        termsLayout = view.findViewById(R.id.layoutTerms);
        subscriptionLayout = view.findViewById(R.id.layoutSubscription);
        mobileText = view.findViewById(R.id.textUserMobile);
        userNameText = view.findViewById(R.id.textUserName);
        progressBar = view.findViewById(R.id.progressBar);
        profileImage = view.findViewById(R.id.profileImg);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is read again on every resume, so details changed while another screen was
        // on top show up when the user returns.
        HashMap<String, String> user = SessionManager.getInstance().getUserDetails();
        String profileImg = user.get("profile_img");
        // The progress bar and the image load start only for a non-empty image value; otherwise
        // the image view keeps whatever it already shows.
        if (profileImg != null && !profileImg.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            new ImageLoader(getActivity()).load(profileImage, profileImg, new ProfileImageLoadListener(this));
        }
        // A missing key yields null, which TextView shows as empty text.
        userNameText.setText(user.get("user_name"));
        mobileText.setText(user.get("mobile_no_user"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raises the edit-profile text above its siblings so it is drawn on top and gets touches
        // where they overlap.
        editProfileText.bringToFront();
        profileImage.setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        editProfileText.setOnClickListener(this);
    }
}
