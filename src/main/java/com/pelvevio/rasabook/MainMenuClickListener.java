/*
 * Popup menu handler that maps each listed menu item id to a MainActivity fragment number through
 * showFragment and returns true once it has handled the item.
 */
package com.pelvevio.rasabook;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MainMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    MainMenuClickListener() {
    }

    @Override 
    public boolean onMenuItemClick(MenuItem item) {
        // Profile opens fragment 14 and book opens fragment 8, the same fragments the drawer uses
        // for these screens.
        switch (item.getItemId()) {
            case R.id.profile:
                MainActivity.instance.showFragment(14);
                return true;
            case R.id.information:
                MainActivity.instance.showFragment(15);
                return true;
            case R.id.listTrnasaction:
                MainActivity.instance.showFragment(17);
                return true;
            case R.id.listMessage:
                MainActivity.instance.showFragment(18);
                return true;
            case R.id.book:
                MainActivity.instance.showFragment(8);
                return true;
            case R.id.changePass:
                MainActivity.instance.showFragment(16);
                return true;
            // Unlisted ids return false, so the menu passes the click on to other handlers.
            default:
                return false;
        }
    }
}
