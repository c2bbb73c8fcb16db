/*
 * Logout confirmation handler: ends the session, refreshes the menu with false, shows fragment 0,
 * empties the cart, resets the cart counter text to 0, and then signs out of Google Sign-In.
 */
package com.pelvevio.rasabook;

import android.content.DialogInterface;

import com.google.android.gms.auth.api.Auth;

class LogoutClickListener implements DialogInterface.OnClickListener {
    LogoutClickListener() {
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.sessionManager.logoutUser();
        MainActivity.refreshMenu(false);
        MainActivity.instance.showFragment(0);
        MainActivity.cartList.clear();
        MainActivity.shopHeaderText.setText("0");

        // Exceptions from the sign-out call are swallowed, so the local logout above stands either
        // way.
        try {
            Auth.GoogleSignInApi.signOut(MainActivity.googleApiClient).setResultCallback(new SignOutResultCallback(this));
        } catch (Exception e) {
        }
    }
}
