package unnamed;

import android.view.View;
import android.view.Window;

public class HomeClickListener implements View.OnClickListener {
    public final ToolbarWrapper actionBar;
    public final MenuItemImpl homeMenuItem;

    public HomeClickListener(ToolbarWrapper actionbarwrapper) {
        this.actionBar = actionbarwrapper;
        // The item is built once with android.R.id.home, so menu handlers treat each click as
        // Home/Up.
        this.homeMenuItem = new MenuItemImpl(this.actionBar.toolbar.getContext(), 0, android.R.id.home, 0, this.actionBar.title);
    }

    @Override
    public void onClick(View view) {
        Window.Callback callback = this.actionBar.windowCallback;
        // Clicks are ignored until a window callback exists and the menu has been prepared.
        if (callback != null && this.actionBar.menuPrepared) {
            callback.onMenuItemSelected(0, this.homeMenuItem);
        }
    }
}
