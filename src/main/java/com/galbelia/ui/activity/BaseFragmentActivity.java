/*
 * Hosts one fragment chosen by the launching intent and routes system callbacks to the fragments
 * it holds. onCreate takes the fragment from the "EXTRA_FRAGMENT_SIGNUP" extra, hands it the
 * "bundle" extra as arguments and adds it with its class name as tag. Every other callback finds
 * fragments by that same class-name tag. Crop results, toolbar menu actions and Razorpay payment
 * results are each passed to whichever matching fragments are attached. Public static flags, reset
 * in onCreate, decide which menu items onPrepareOptionsMenu shows; other classes can change them,
 * and the change takes effect the next time the menu is prepared.
 */
package com.galbelia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.galbelia.R;
import com.razorpay.PaymentResultListener;
import com.yalantis.ucrop.UCrop;
import pub.devrel.easypermissions.AppSettingsDialog;

import org.imaginativeworld.oopsnointernet.dialogs.signal.NoInternetDialogSignal;

import unnamed.BusinessFormFragment;
import unnamed.AddTextFragment;
import unnamed.BaseFragment;
import unnamed.RegisterBusinessFragment;
import unnamed.NoInternetDialogProperties;
import unnamed.NoInternetStrings;
import unnamed.DownloadImageVideoFragment;
import unnamed.EditPhotoFragment;
import unnamed.LoginFragment;
import unnamed.EditProfileFragment;

public class BaseFragmentActivity extends AppCompatActivity implements PaymentResultListener {

    /**
     * True once the activity is rebuilt from saved state, because onSaveInstanceState always
     * writes true. It stops onCreate from adding the launch fragment a second time.
     */
    public boolean stateSaved = false;
    /**
     * Static, so one value is shared by every instance of this activity, and each onCreate resets
     * it.
     */
    public static boolean editProfileVisible = false,
            downloadVisible = false,
            shareVisible = false;
    public String cropResultPathA = "",cropResultPathB = "", profileImagePath = "",cropResultPathC = "", stickerImagePath = "";
    /** The image a form uploads: the camera's file, and the cropped image once a crop returns. */
    public String pickerPath;
    public String cameraPhotoUri;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each fragment found by tag receives the crop, so if
        // several are attached they all get the same image.
        if (resultCode == RESULT_OK) {
            if(requestCode == UCrop.REQUEST_CROP){
                final Uri resultUri = UCrop.getOutput(data);
                final FragmentManager fragmentManager = getSupportFragmentManager();
                BusinessFormFragment businessFormFragment = (BusinessFormFragment)fragmentManager.findFragmentByTag(BusinessFormFragment.class.getName());
                String replacedString = String.valueOf(resultUri).replace("file://", "");
                String imagePath = replacedString.replace("%20", " ");
                if (businessFormFragment != null) {
                    // This fragment takes the Uri itself, while the ones below take its string
                    // form.
                    businessFormFragment.setImage(resultUri);
                    pickerPath = imagePath;
                }
                EditProfileFragment editProfileFragment = (EditProfileFragment)fragmentManager.findFragmentByTag(EditProfileFragment.class.getName());
                if (editProfileFragment != null) {
                    editProfileFragment.setImage(String.valueOf(resultUri));
                    pickerPath = imagePath;
                }

                DownloadImageVideoFragment downloadImageVideoFragment = (DownloadImageVideoFragment)fragmentManager.findFragmentByTag(DownloadImageVideoFragment.class.getName());
                if (downloadImageVideoFragment != null) {
                    downloadImageVideoFragment.setImage(String.valueOf(resultUri));
                    // The download screen's crop goes to cropResultPathB rather than pickerPath,
                    // so it does not replace a form's chosen image.
                    cropResultPathB = imagePath;
                }

                RegisterBusinessFragment registerBusinessFragment = (RegisterBusinessFragment)fragmentManager.findFragmentByTag(RegisterBusinessFragment.class.getName());
                if (registerBusinessFragment != null) {
                    registerBusinessFragment.setImage(String.valueOf(resultUri));
                    pickerPath = imagePath;
                }
                AddTextFragment addTextFragment = (AddTextFragment)fragmentManager.findFragmentByTag(AddTextFragment.class.getName());
                if (addTextFragment != null) {
                    addTextFragment.setImageSticker(resultUri);
                    stickerImagePath = imagePath;
                }

                EditPhotoFragment editPhotoFragment = (EditPhotoFragment)fragmentManager.findFragmentByTag(EditPhotoFragment.class.getName());
                if (editPhotoFragment != null) {
                    editPhotoFragment.setImageSticker(resultUri);
                    stickerImagePath = imagePath;
                }

            }else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
            }

        }
        // This check sits outside the RESULT_OK branch, so the toast shows whatever result code
        // the settings screen returns.
        if(requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE){
            Toast.makeText(this,getString(R.string.per_setting_updated),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the static flags so menu items left visible by an earlier screen stay hidden
        // until something turns them on again.
        editProfileVisible = false;
        downloadVisible = false;
        shareVisible = false;
        setContentView(R.layout.activity_base_fragment);
        // A VM policy built with no detections replaces any earlier VM checks. The permitAll
        // thread policy then lets disk and network work run on the main thread without StrictMode
        // penalties.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // When the activity is rebuilt, the bundle carries the true written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_black));
        toolbar.setTitleTextAppearance(this,R.style.text_label_title_toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Action bar home button with the back arrow icon
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        // The cast fails with ClassCastException if the extra is some other Serializable type. If
        // the extra is absent the result is null, and no fragment is added.
        BaseFragment launchFragment = (BaseFragment) getIntent().getSerializableExtra("EXTRA_FRAGMENT_SIGNUP");

        if (launchFragment != null) {
            // When the intent has no "bundle" extra, the fragment gets null arguments.
            launchFragment.setArguments(getIntent().getBundleExtra("bundle"));
            launchFragment.getClass().getName();
            // After the activity is rebuilt, the FragmentManager restores the earlier fragment
            // itself. Skipping the transaction keeps a second copy from being added.
            if (!stateSaved) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Fade in / fade out animations for the transaction
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);
                // The class-name tag is what every findFragmentByTag call in this activity relies
                // on.
                transaction.replace(R.id.layoutFHostFragment, launchFragment, launchFragment.getClass().getName());
                transaction.commit();
            }
            // Rebuilds the menu so that onPrepareOptionsMenu applies the current visibility flags.
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Download goes to both the photo editor and the text editor if either is attached.
            // The permitAll policy set just before lets those calls do disk or network work on the
            // main thread.
            case R.id.menu_download:
                StrictMode.ThreadPolicy policy =
                        new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                final FragmentManager fragmentManager = getSupportFragmentManager();
                EditPhotoFragment editPhotoFragment = (EditPhotoFragment)fragmentManager.findFragmentByTag(EditPhotoFragment.class.getName());
                if (editPhotoFragment != null) {
                    editPhotoFragment.downloadImage();
                }
                AddTextFragment addTextFragment = (AddTextFragment)fragmentManager.findFragmentByTag(AddTextFragment.class.getName());
                if (addTextFragment != null) {
                    addTextFragment.downloadImage();
                }
                return true;
            case R.id.menu_share:
                final FragmentManager fragmentManager1 = getSupportFragmentManager();
                EditPhotoFragment editPhotoFragment1 = (EditPhotoFragment)fragmentManager1.findFragmentByTag(EditPhotoFragment.class.getName());
                if (editPhotoFragment1 != null) {
                    editPhotoFragment1.shareImage();
                }
                AddTextFragment addTextFragment1 = (AddTextFragment)fragmentManager1.findFragmentByTag(AddTextFragment.class.getName());
                if (addTextFragment1 != null) {
                    addTextFragment1.shareImage();
                }
                return true;
            case R.id.menu_editProfile:
                EditProfileFragment editProfileFragment = (EditProfileFragment)getSupportFragmentManager().findFragmentByTag(EditProfileFragment.class.getName());
                // Because of short-circuit evaluation, doUpdateProfile runs only when the fragment
                // is attached and validateData returns true.
                if (editProfileFragment != null && editProfileFragment.validateData()) {
                    editProfileFragment.doUpdateProfile();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before calling super, so it is in the bundle the framework saves.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_base must define all three items, because findItem returns null for a missing ID
        // and setVisible would then throw.
        MenuItem m_EditProfile = menu.findItem(R.id.menu_editProfile);
        m_EditProfile.setVisible(editProfileVisible);

        MenuItem m_download = menu.findItem(R.id.menu_download);
        m_download.setVisible(downloadVisible);

        MenuItem m_share = menu.findItem(R.id.menu_share);
        m_share.setVisible(shareVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPaymentSuccess(String s) {
        final FragmentManager fragm = this.getSupportFragmentManager();
        LoginFragment fragmentNew = (LoginFragment)fragm.findFragmentByTag(LoginFragment.class.getName());
        if(null != fragmentNew){
            try {
                Toast.makeText(getApplicationContext(), "Payment Success ", Toast.LENGTH_LONG).show();
                fragmentNew.doAddSubscription();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        final FragmentManager fragm1 = this.getSupportFragmentManager();
        LoginFragment fragmentNew = (LoginFragment)fragm1.findFragmentByTag(LoginFragment.class.getName());
        if(null != fragmentNew){
            try {
                Toast.makeText(getApplicationContext(), "Payment failed ", Toast.LENGTH_LONG).show();
                fragmentNew.failureDialog();
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        final Lifecycle lifecycle = getLifecycle();

        final NoInternetDialogProperties customNoInternetDialogConfig = new NoInternetDialogProperties();

        // With cancelable false, the user cannot dismiss the dialog while it is showing.
        customNoInternetDialogConfig.cancelable = false;
        customNoInternetDialogConfig.connectionCallback = null;
        customNoInternetDialogConfig.noInternetConnectionTitle = getString(NoInternetStrings.default_title);
        customNoInternetDialogConfig.noInternetConnectionMessage = getString(NoInternetStrings.default_message);
        customNoInternetDialogConfig.showInternetOnButtons = true;
        customNoInternetDialogConfig.pleaseTurnOnText = getString(NoInternetStrings.please_turn_on);
        customNoInternetDialogConfig.wifiOnButtonText = getString(NoInternetStrings.wifi);
        customNoInternetDialogConfig.mobileDataOnButtonText = getString(NoInternetStrings.mobile_data);
        customNoInternetDialogConfig.onAirplaneModeTitle = getString(NoInternetStrings.default_title);
        customNoInternetDialogConfig.onAirplaneModeMessage = getString(NoInternetStrings.default_airplane_mode_message);
        customNoInternetDialogConfig.pleaseTurnOffText = getString(NoInternetStrings.please_turn_off);
        customNoInternetDialogConfig.airplaneModeOffButtonText = getString(NoInternetStrings.airplane_mode);
        // The dialog offers buttons to turn Wi-Fi or mobile data on and airplane mode off, and the
        // strings set above are their labels.
        customNoInternetDialogConfig.showAirplaneModeOffButtons = true;
        final NoInternetDialogSignal noInternetDialogSignal = new NoInternetDialogSignal(this, lifecycle, customNoInternetDialogConfig, null);
    }
}
