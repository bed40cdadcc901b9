/*
 * Presents an action mode through an ActionBarContextView. Title, subtitle, the title-optional
 * flag and the custom view are written to that view and read back from it, while the mode keeps
 * its own MenuBuilder. Menu events from that builder come back into this object and go on to the
 * ActionMode.Callback. The callback also gets the prepare call on invalidate and the destroy call
 * on finish. Once finish has run, the finished flag stays set, so later finish calls do nothing.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.accessibility.AccessibilityEvent;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode drawn by an ActionBarContextView. It registers itself as the menu's callback, so
 * item clicks and menu mode changes are passed on to the ActionMode.Callback.
 */
public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    public ActionMode.Callback callback;
    public ActionBarContextView contextView;
    public Context context;
    /**
     * Set only by finish() and never cleared, so onDestroyActionMode reaches the callback at most
     * once for each instance.
     */
    public boolean finished;
    public MenuBuilder menu;
    /**
     * Held weakly so this mode does not keep the custom view alive; getCustomView returns null if
     * the view was collected or never set.
     */
    public WeakReference<View> customViewRef;

    public ToolbarActionMode(Context context, ActionBarContextView contextView, ActionMode.Callback callback, boolean isFocusable) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // Built on the context view's context, with items defaulting to show as actions when there
        // is room.
        MenuBuilder defaultShowAsAction = new MenuBuilder(contextView.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = defaultShowAsAction;
        defaultShowAsAction.setCallback(this);
    }

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // Announces the window state change for accessibility before the callback tears the mode
        // down.
        this.contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A fresh inflater is made on each call, using the context view's context rather than the
        // stored one.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int resId) {
        // String resources here are resolved through the context given to the constructor, not the
        // context view's.
        this.contextView.setSubtitle(this.context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        this.contextView.setTitle(this.context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The hint goes to the base class as well as the view, but isTitleOptional reads it back
        // from the view alone.
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // The menu is re-prepared first so the overflow lists current items; the overflow is
        // opened only when the context view has a presenter.
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.contextView.mActionMenuPresenter;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.showOverflowMenu();
        }
    }
}
