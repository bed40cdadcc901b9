/*
 * Exposes the CustomLollipopDialogStyle resource id as a static constant.
 */
package unnamed;

import com.galbelia.R;

public class RateDialogStyle {
    public static final int CustomLollipopDialogStyle = R.style.CustomLollipopDialogStyle;
}
