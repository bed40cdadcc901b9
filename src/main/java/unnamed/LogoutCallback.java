/*
 * Reacts to the logout API response for an account fragment. Both paths hide the progress bar
 * before checking that the fragment is still attached. On success it wipes every stored
 * preference. It then restores the remembered mobile number and password only when both were
 * non-empty, and always restores the intro flag. Finally it starts the activity hosting a signup
 * fragment and finishes the current one. On failure it shows the message in a long snackbar on the
 * logout layout.
 */
package unnamed;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;
import com.galbelia.ui.activity.BaseFragmentActivity;

public class LogoutCallback implements ApiCallback.ResponseListener {

  public final AccountFragment fragment;

  public LogoutCallback(AccountFragment accountFragment) {
    fragment = accountFragment;
  }

  @Override
  public void onSuccess(Object obj) {
    LogoutResponse logoutResponse = (LogoutResponse) obj;
    fragment.hideProgressBar();

    if (fragment.getActivity() == null || !fragment.isAdded()) {
      return;
    }
    fragment.hideProgressBar();
    if (logoutResponse != null) {
      SessionManager appPreferences = SessionManager.getInstance();
      // Read before clearing, because the clear and commit below erase these along with the
      // session data.
      String mobileNo = appPreferences.preferences.getString("remember_mobile_no", "");
      String password = appPreferences.preferences.getString("remember_pwd", "");
      boolean showIntro = appPreferences.preferences.getBoolean("is_show_intro", true);
      appPreferences.editor.clear();
      appPreferences.editor.commit();
      // keep remembered credentials and the intro flag across logout
      if (mobileNo != null && !mobileNo.isEmpty() && password != null && !password.isEmpty()) {
        appPreferences.editor.putString("remember_mobile_no", mobileNo);
        appPreferences.editor.putString("remember_pwd", password);
        appPreferences.editor.commit();
      }
      // Written even when the credentials are dropped; if the flag was never stored it defaults to
      // true, so it becomes an explicit true after logout.
      appPreferences.editor.putBoolean("is_show_intro", showIntro);
      appPreferences.editor.commit();
      Intent intent = new Intent(fragment.getActivity(), BaseFragmentActivity.class);
      intent.putExtra("EXTRA_FRAGMENT_SIGNUP", new SignupFragment());
      fragment.startActivity(intent);
      fragment.getActivity().finish();
    }
  }

  @Override
  public void onFailure(int status, final String message, Object error) {
    fragment.hideProgressBar();

    if (fragment.getActivity() == null || !fragment.isAdded()) {
      return;
    }
    fragment.hideProgressBar();
    Snackbar.make(fragment.logoutLayout, message, Snackbar.LENGTH_LONG).show();
  }
}
