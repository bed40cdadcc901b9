/*
 * Inflates an image view in onCreateView, then loads the image named by the "path" argument into
 * it with Glide once the view exists. setImage writes into the field that onCreateView fills, so
 * it must not be called before the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbelia.R;

/**
 * Shows one saved image, given by its path (or file Uri) under "path".
 */
public class DownloadImageVideoFragment extends BaseFragment {

    public transient ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_image, container, false);
        imageView = view.findViewById(R.id.imageDownload);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.title_downloads));
        // With no arguments or no "path" string, nothing is loaded and the image view stays empty.
        if (getArguments() != null && getArguments().getString("path") != null) {
            setImage(getArguments().getString("path"));
        }
    }

    public void setImage(String path) {
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load is paused or
        // cleared along with the fragment.
        Glide.with(this).load(path).into(imageView);
    }
}
