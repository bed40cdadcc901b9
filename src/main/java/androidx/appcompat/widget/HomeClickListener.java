/*
 * Forwards clicks on the toolbar home view to the wrapper's window callback as a selection of one
 * ActionMenuItem with id android.R.id.home, built once with the wrapper's title.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.view.Window;
import androidx.appcompat.view.menu.ActionMenuItem;

public class HomeClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper actionBar;
    public final ActionMenuItem homeMenuItem;

    public HomeClickListener(ToolbarWidgetWrapper actionbarwrapper) {
        this.actionBar = actionbarwrapper;
        this.homeMenuItem = new ActionMenuItem(actionBar.mToolbar.getContext(), 0, android.R.id.home, 0, 0, actionBar.mTitle);
    }

    @Override
    public void onClick(View view) {
        Window.Callback callback = actionBar.mWindowCallback;
        // Clicks are dropped until a callback is set and the menu has been prepared.
        if (callback != null && actionBar.mMenuPrepared) {
            callback.onMenuItemSelected(0, this.homeMenuItem);
        }
    }
}
