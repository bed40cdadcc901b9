package unnamed;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the account screen's spinner once the profile image has loaded or failed; Glide still
 * sets the image itself.
 */
public class ProfileImageLoadListener implements RequestListener<Object> {

    public final AccountFragment fragment;

    public ProfileImageLoadListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }
}
