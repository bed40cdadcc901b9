/*
 * Hosts action-bar tabs in a horizontally scrolling strip made of TabItemView rows. Each row
 * reports itself to accessibility as an ActionBar.Tab and caps its width at its owner's
 * maxItemWidth. onConfigurationChanged rereads the action bar height from the theme and stores it
 * through setContentHeight, which requests a new layout. attachRunnable is posted when the view
 * attaches and removed when it detaches, so a pending run is dropped on detach. Selecting an item
 * in an AdapterView selects that item's tab.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.appcompat.app.ActionBar;

public class TabScrollView extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {

    public class TabItemView extends LinearLayout {

        /**
         * Tab shown by this view
         */
        public ActionBar.Tab tabData;

        /**
         * Owning instance
         */
        public TabScrollView owner;

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            event.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            info.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Measures normally first, then, if the result exceeds a positive cap, measures again
            // at exactly the cap: with a 200 px cap a 260 px row becomes 200, and a cap of 0
            // disables the limit.
            if (owner.maxItemWidth > 0 && getMeasuredWidth() > owner.maxItemWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(owner.maxItemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        @Override
        public void setSelected(boolean b) {
            // Read before super changes the state, so the selected event fires only on an
            // off-to-on change and not when an already selected row is selected again.
            final boolean changed = isSelected() != b;
            super.setSelected(b);
            if (changed && b) {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
        }

        protected TabItemView() {
            super(null);
        }
    }

    /**
     * Posted on attach and removed on detach; null means nothing is scheduled.
     */
    public Runnable attachRunnable;

    /**
     * Reloaded from the stacked tab max width dimension on each configuration change.
     */
    public int stackedTabMaxWidth;

    public int contentHeight;

    public boolean allowCollapse;

    static {
        new DecelerateInterpolator();
    }

    /**
     * Width cap for each TabItemView; 0 or below means no cap.
     */
    public int maxItemWidth;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachRunnable != null) {
            post(attachRunnable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);


        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        int bHeight = typedArray.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources resources = context.getResources();
        // When tabs are not embedded, the height is clamped to the stacked maximum: a themed 56 px
        // against a 48 px maximum gives 48.
        if (!context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            bHeight = Math.min(bHeight, resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        // Recycled after its last read and before the height is applied.
        typedArray.recycle();
        setContentHeight(bHeight);
        stackedTabMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachRunnable != null) {
            removeCallbacks(attachRunnable);
        }
    }

    /**
     * Casts the selected view to TabItemView, so the adapter must supply views of that type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TabItemView) view).tabData.select();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final boolean canExpand = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        setFillViewport(canExpand);
        // Always fails with a NullPointerException.
        throw null;
    }


    public void setAllowCollapse(boolean allowCollapse) {
        this.allowCollapse = allowCollapse;
    }

    public void setContentHeight(int contentHeight) {
        // Requests a layout so the new height takes effect on the next pass.
        this.contentHeight = contentHeight;
        requestLayout();
    }

    public void setTabSelected(int i) {
        selectedTab = i;
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * Index of the tab last passed to setTabSelected.
     */
    public int selectedTab;

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    protected TabScrollView() {
        super(null);
    }
}
