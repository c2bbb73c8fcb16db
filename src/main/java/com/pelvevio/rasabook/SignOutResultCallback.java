/*
 * Callback for the sign-out request made in LogoutClickListener: onResult casts the Result to
 * Status and passes it to handleSignOut.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutResultCallback implements ResultCallback {
    final LogoutClickListener parent;

    SignOutResultCallback(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override 
    public void onResult(Result result) {
        handleSignOut((Status) result);
    }

    public void handleSignOut(Status status) {
    }
}
