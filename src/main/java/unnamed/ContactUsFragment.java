/*
 * Puts the contact details text into the shared text-page layout and sets the toolbar title. It
 * does all of this in onCreateView and keeps no state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbelia.R;

/**
 * The app's contact details, with the email address and website as links.
 */
public class ContactUsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        setToolbarTitle(getString(R.string.title_contact_us));
        ((TextView) view.findViewById(R.id.textPage)).setText(R.string.contact_details);
        return view;
    }
}
