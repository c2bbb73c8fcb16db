/*
 * Handles the login button: it reads the trimmed email and password, shows a shared loading dialog
 * and sends a "validateuser" request through the app's Volley queue. The reply goes to
 * LoginResponseListener, which receives the email, and failures go to VolleyErrorLogger.
 */
package com.pelvevio.rasabook;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import baseclass.AppController;
import baseclass.MyToast;

import com.android.volley.toolbox.JsonArrayRequest;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        String email = fragment.emailEdit.getText().toString().trim();
        String password = fragment.passwordEdit.getText().toString().trim();

        // Both fields must be non-empty after trimming. An input of only spaces counts as empty
        // and gets the error toast.
        if (email.length() > 0 && password.length() > 0) {
            // The dialog is kept in the static LoginFragment.loadingDialog so the response side
            // can close it through dismissLoading().
            LoginFragment.loadingDialog = new ProgressDialog(fragment.mainActivity);
            LoginFragment.loadingDialog.setMessage("Loading...");
            LoginFragment.loadingDialog.show();

            // Both values are percent-encoded so characters such as '&', '=' or spaces cannot
            // break the query string.
            String url = MainActivity.wsUrl + "&key=validateuser&username=" + Uri.encode(email) + "&password=" + Uri.encode(password);
            JsonArrayRequest req = new JsonArrayRequest(url, new LoginResponseListener(this, email), new VolleyErrorLogger(this));
            AppController.getInstance().addToRequestQueue(req);

        } else {
            MyToast.show(fragment.getActivity().getApplicationContext(), "با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", false);
        }

    }
}
