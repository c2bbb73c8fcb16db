/*
 * Every Status delivered here, successful or not, leads to LoginActivity.updateUi(false). The
 * Result must be a Status, or the cast throws.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class LogoutResultCallback implements ResultCallback {
    final LoginActivity activity;

    LogoutResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResult(Result result) {
        handleStatus((Status) result);
    }


    public void handleStatus(Status status) {
        activity.updateUi(false);

    }
}
