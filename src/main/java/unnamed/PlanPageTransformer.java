package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Shrinks the plan cards beside the centred one, so the pager shows the plans as a carousel. */
public class PlanPageTransformer implements ViewPager2.PageTransformer {

    public final LoginFragment fragment;

    public PlanPageTransformer(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View page, float position) {
        float nearness = 1 - Math.min(1f, Math.abs(position));
        page.setScaleY(0.85f + nearness * 0.15f);
    }
}
