/*
 * Handles child clicks in the navigation drawer: each (group, child) pair selects one action,
 * which is a fragment switch through showFragment, the autosave dialog, the logout dialog or a web
 * page opened with ACTION_VIEW. Connectivity is read once per click, and network-dependent rows
 * show a toast instead when offline. In group 1 the action also depends on
 * MainActivity.isLoggedIn(). Every listed row closes the drawer, and the method returns false for
 * every click.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import com.pelvevio.model.AppUtils;

import baseclass.MyToast;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    final MainActivity activity;

    ExpandableChildClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override 
    public boolean onChildClick(ExpandableListView parent, View v, 
                                 int groupPosition, int childPosition, long id) {

        // Read once before the branches, so every network-dependent row sees the same value for
        // this click.
        Boolean hasNet = MainActivity.connectionDetector.isConnectingToInternet();

        // The blocks test disjoint pairs, so at most one runs; an unlisted pair does nothing and
        // leaves the drawer open.
        if (groupPosition == 0 && childPosition == 0) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                activity.showFragment(0);
            }
            activity.closeDrawer();
        }

        if (groupPosition == 0 && childPosition == 1) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                activity.showFragment(1);
            }
            activity.closeDrawer();
        }

        // Fragment 8 opens without a network check, unlike children 0 and 1.
        if (groupPosition == 0 && childPosition == 2) {
            activity.showFragment(8);
            activity.closeDrawer();
        }

        if (groupPosition == 0 && childPosition == 3) {
            // The positive button stores 1 and the negative button stores 0 under
            // autosavelaststat, through the two listeners.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
            builder.setTitle("بازیابی وضعیت پخش");
            builder.setMessage("تنظیم وضعیت پخش برای کتابهای دانلود شده امکان ذخیره آخرین وضعیت پخش را می دهد").setCancelable(false).setPositiveButton("روشن", new AutoSaveEnableListener(this)).setNegativeButton("خاموش", new AutoSaveDisableListener(this));
            AlertDialog alert = builder.create();
            // Android's Dialog turns cancelable back on when outside-touch cancel is enabled, so
            // tapping outside dismisses the dialog without changing the setting.
            alert.setCanceledOnTouchOutside(true);
            alert.show();
            // Styled after show(), once the dialog's views exist.
            AppUtils.styleDialog(alert, MainActivity.appTypeface, MainActivity.instance);
            activity.closeDrawer();
        }

        // Logged-in users get the logout dialog here, and the next block sends logged-out users to
        // fragment 6; isLoggedIn is evaluated separately in each block.
        if (groupPosition == 1 && childPosition == 0 && MainActivity.isLoggedIn()) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                MainActivity.showLogoutDialog();
            }
            activity.closeDrawer();
        }

        if (groupPosition == 1 && childPosition == 0 && !MainActivity.isLoggedIn()) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                activity.showFragment(6);
            }
            activity.closeDrawer();
        }

        // Logged in, this row opens fragment 14, the same fragment as the profile item in
        // MainMenuClickListener; logged out, the next block opens fragment 7.
        if (groupPosition == 1 && childPosition == 1 && MainActivity.isLoggedIn()) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                activity.showFragment(14);
            }
            activity.closeDrawer();
        }

        if (groupPosition == 1 && childPosition == 1 && !MainActivity.isLoggedIn()) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                activity.showFragment(7);
            }
            activity.closeDrawer();
        }

        // Fragment 19 needs no network.
        if (groupPosition == 2 && childPosition == 0) {
            activity.showFragment(19);
            activity.closeDrawer();
        }

        if (groupPosition == 2 && childPosition == 1) {
            // Children 1 to 3 of group 2 open a fixed web page in another app through ACTION_VIEW.
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.audiostore.example/"));
                activity.startActivity(i);
            }
            activity.closeDrawer();
        }

        if (groupPosition == 2 && childPosition == 2) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://audiostore-ir.example/Home/AudiobookList"));
                activity.startActivity(i);
            }
            activity.closeDrawer();
        }

        if (groupPosition == 2 && childPosition == 3) {
            if (!hasNet) {
                MyToast.show(MainActivity.appContext, "ارتباط اینترنتی موجود نمی باشد", false);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.audiostore.example/Home/Content?pagekey=registerhelp"));
                activity.startActivity(i);
            }
            activity.closeDrawer();
        }
        // False reports the click to ExpandableListView as not consumed.
        return false;
    }
}
