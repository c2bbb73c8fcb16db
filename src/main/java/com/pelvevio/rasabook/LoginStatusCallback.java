/*
 * Whatever Status arrives, success or failure, this calls LoginActivity.updateUi(false). The
 * status value itself is never inspected, only cast.
 */
package com.pelvevio.rasabook;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class LoginStatusCallback implements ResultCallback {
    final LoginActivity activity;

    LoginStatusCallback(LoginActivity loginActivity) {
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
