/*
 * Shows one static text page: the fragment_text_page layout gets either the terms or the privacy
 * text, and the toolbar title matches that choice.
 */
package com.galbelia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbelia.R;

import unnamed.BaseFragment;

/**
 * Shows the privacy policy, or the terms when the title in the arguments' "ss_id" is the terms
 * title.
 */
public class PrivacyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_page, container, false);
        // Missing arguments or a missing "ss_id" leave the title null, which compares unequal
        // below and so shows the privacy page.
        String title = getArguments() != null ? getArguments().getString("ss_id") : null;
        // The match is against the localized terms title, so the caller must pass that same
        // resource string.
        boolean terms = getString(R.string.title_terms).equals(title);
        setToolbarTitle(getString(terms ? R.string.title_terms : R.string.title_privacy));
        ((TextView) view.findViewById(R.id.textPage)).setText(terms ? R.string.terms_text : R.string.privacy_text);
        return view;
    }
}
