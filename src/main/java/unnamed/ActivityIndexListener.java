/*
 * Index listener that keeps no reference to the activity it is built from and does nothing when a
 * button is clicked.
 */
package unnamed;

import com.galbelia.ui.activity.GalbeLiaActivity;

public class ActivityIndexListener implements IndexListener {

  public ActivityIndexListener(GalbeLiaActivity activity) {
  }

  @Override
  public void onButtonClick(int which) {
  }
}
