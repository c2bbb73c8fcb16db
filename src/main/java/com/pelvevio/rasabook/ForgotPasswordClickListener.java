/*
 * Click handler for the forgot-password action. It trims the email field. An empty value shows an
 * error toast. Otherwise it shows a loading dialog and queues a Volley JSON array request. Both
 * the request's response listener and its error listener dismiss that dialog through
 * LoginFragment.dismissLoading.
 */
package com.pelvevio.rasabook;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import baseclass.AppController;
import baseclass.MyToast;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginFragment parent;

    ForgotPasswordClickListener(LoginFragment loginFragment) {
        parent = loginFragment;

    }

    @Override
    public void onClick(View v) {

        // Trimming makes a whitespace-only entry count as empty and take the toast branch.
        final String email = parent.emailEdit.getText().toString().trim();
        if (email.length() > 0) {
            // The dialog is kept in a static LoginFragment field so the listeners can close it
            // later without holding a reference to it.
            LoginFragment.loadingDialog = new ProgressDialog(parent.mainActivity);
            LoginFragment.loadingDialog.setMessage("Loading...");
            LoginFragment.loadingDialog.show();
            // wsUrl must already end inside a query string, because parameters are appended with
            // '&'. Uri.encode escapes characters such as '@' and '+' in the email.
            String url = MainActivity.wsUrl + "&key=forgotpassword" + "&username=" + Uri.encode(email);
            Response.Listener responseListener = new ForgotPasswordResponseListener(this, email);
            Response.ErrorListener errorListener = new ForgotPasswordErrorListener(this);


            JsonArrayRequest loginReq = new JsonArrayRequest(url, responseListener, errorListener);

            AppController.getInstance().addToRequestQueue(loginReq);
        } else {
            MyToast.show(parent.getActivity().getApplicationContext(), "با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", false);

        }
    }
}
