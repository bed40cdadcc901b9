package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Keeps the subscription screen's positionSelected on the plan that the pager shows. */
public class PlanPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final LoginFragment fragment;

    public PlanPageChangeCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.positionSelected = position;
    }
}
