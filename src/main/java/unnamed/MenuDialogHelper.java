/*
 * Both presenter and dialog are public and left null by the constructor, so they must be set
 * before the dialog is shown: onClick reads presenter and onKey reads dialog. MENU and BACK close
 * every menu on a tracked key release; any other key is tried as a menu shortcut.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Routes the clicks, key events and dismissal of a menu dialog to its MenuBuilder.
 */
public class MenuDialogHelper implements DialogInterface.OnKeyListener,
    DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
    MenuPresenter.Callback {

  public MenuBuilder menu;
  public ListMenuPresenter presenter;
  public AlertDialog dialog;

  public MenuDialogHelper(MenuBuilder menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is a row index in the presenter's adapter, so the dialog's list must come from that
    // adapter.
    menu.performItemAction((MenuItemImpl) presenter.getAdapter().getItem(which), 0);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    presenter.onCloseMenu(menu, true);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
      // Tracking starts only on the first down event; repeats fall through to shortcut matching.
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        Window win = this.dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            if (ds != null) {
              // Tracking makes the matching up event count only if its down went to this dialog.
              ds.startTracking(event, this /* target */);
              return true;
            }
          }
        }
      } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
        Window win = this.dialog.getWindow();
        if (win != null) {
          View decor = win.getDecorView();
          if (decor != null) {
            KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
            // An untracked release, such as one whose down went elsewhere, does not close the
            // menu.
            if (ds != null && ds.isTracking(event)) {
              // Closes all menus, not only this one, then dismisses the dialog that sent the key.
              menu.close(true /* all */);
              dialog.dismiss();
              return true;
            }
          }
        }
      }
    }

    // Menu shortcut matching
    return menu.performShortcut(keyCode, event, 0);
  }

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // A submenu closing on its own leaves this dialog open.
    if (allMenusAreClosing || menu == this.menu) {
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
    }
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder subMenu) {
    // Returning false leaves submenu opening to other handlers.
    return false;
  }
}
