/*
 * Handles the forgot-password reply. The loading dialog is dismissed first, and then each element
 * of the JSON array is read. A result of exactly "True" hides the keyboard and shows the server's
 * message in a styled dialog with a close button. Any other result shows an error toast. An array
 * with several elements can therefore show several dialogs or toasts.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.util.Log;

import baseclass.MyToast;

import com.pelvevio.model.AppUtils;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForgotPasswordResponseListener implements Response.Listener {
    private final String email;
    final ForgotPasswordClickListener parent;

    ForgotPasswordResponseListener(ForgotPasswordClickListener forgotPasswordClickListener, String email) {
        this.parent = forgotPasswordClickListener;
        this.email = email;

    }

    @Override
    public void onResponse(Object response) {
        handleForgotPasswordResponse((JSONArray) response);
    }

    public void handleForgotPasswordResponse(JSONArray response) {
        Log.d(LoginFragment.LOG_TAG, response.toString());
        LoginFragment.dismissLoading();
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.getJSONObject(i);
                // Both keys are read before the check, so a missing message throws JSONException
                // even when result is "True", and that element then shows nothing.
                String result = jsonObject.getString("result");

                String message = jsonObject.getString("message");
                // The comparison is case-sensitive, so "true" or "TRUE" goes to the error toast.
                if (result.equals("True")) {
                    // parent.parent is the LoginFragment, whose mainActivity hosts the keyboard
                    // and the dialog.
                    MainActivity.hideKeyboard(parent.parent.mainActivity);


                    AlertDialog.Builder builder = new AlertDialog.Builder(parent.parent.mainActivity);
                    builder.setTitle("پیام");
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("بستن", new DialogCancelListener(this));

                    AlertDialog alert = builder.create();


                    // After this call, touching outside closes the dialog as well as the close
                    // button.
                    alert.setCanceledOnTouchOutside(true);
                    alert.show();
                    // MainActivity.appTypeface is applied to the dialog after show().
                    AppUtils.styleDialog(alert, MainActivity.appTypeface, parent.parent.mainActivity);
                } else {
                    MyToast.show(parent.parent.getActivity().getApplicationContext(), "با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", false);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Dismissing again after the loop covers every path, including an empty array and elements
        // that threw.
        LoginFragment.dismissLoading();
    }
}
