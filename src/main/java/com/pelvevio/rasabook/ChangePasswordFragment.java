/*
 * Lets a signed-in user change their password. onCreateView binds the three inputs and the button,
 * and onClick sends the button to submitChange, which checks the input and then calls
 * sendChangePasswordRequest. That static method queues a Volley request and opens a progress
 * dialog kept in a static field, so the separate response and error listeners can close it through
 * hideProgressDialog. The static context and activity fields are set in onCreateView and read by
 * those listeners, so a request must only be sent after the view has been created.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.ConnectionDetector;
import baseclass.EditTextFont;
import baseclass.MyToast;
import baseclass.TextViewFont;

import com.android.volley.toolbox.JsonArrayRequest;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    // Fields
    EditTextFont newPasswordInput, confirmPasswordInput, oldPasswordInput;
    ButtonFont changeButton;
    boolean submitting = false;
    MyToast toast;
    /**
     * Holds the application context rather than the activity, and is reused by both listeners for
     * their toasts.
     */
    static Context context;
    static MainActivity activity;
    ConnectionDetector connectionDetector;
    private static ProgressDialog progressDialog;

    // Methods
    public static void sendChangePasswordRequest(String username,
                                                 String newPassword, String oldPassword) {
        // Only the username is encoded here. submitChange passes both passwords already
        // Uri-encoded, so any other caller must encode them too, or characters such as & or +
        // would break the query string.
        String url = MainActivity.wsUrl + "&key=changepassword&username="
                + Uri.encode(username) + "&password=" + newPassword + "&oldpassword="
                + oldPassword;

        JsonArrayRequest req = new JsonArrayRequest(url,
                new ChangePasswordResponseListener(),
                new ChangePasswordErrorListener());
        // Built from the activity, because a dialog needs a window. The reference is kept so
        // hideProgressDialog can dismiss it from either listener.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Both listeners call this, and the response listener calls it twice. Nulling the field after
     * dismissing turns every later call into a no-op.
     */
    static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.change_passwoard_profile,
                container, false);
        // The success path in ChangePasswordResponseListener shows fragment 14, the same value
        // stored here.
        MainActivity.backTarget = 14;
        TextViewFont subMenuText = (TextViewFont) view
                .findViewById(R.id.txtSubMenu);
        subMenuText.setText("تغییر رمز عبور");
        activity = ((MainActivity) getActivity());
        context = activity.getApplicationContext();
        connectionDetector = new ConnectionDetector(context);
        changeButton = (ButtonFont) view.findViewById(R.id.btnChange);
        changeButton.setOnClickListener(ChangePasswordFragment.this);
        confirmPasswordInput = (EditTextFont) view
                .findViewById(R.id.EditTextchangeConfirm);
        newPasswordInput = (EditTextFont) view
                .findViewById(R.id.EditTextchangePasswoard);
        oldPasswordInput = (EditTextFont) view
                .findViewById(R.id.EditTextchangeOldPasswoard);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChange:
                submitChange(MainActivity.getUserName());
                break;
            default:
                break;
        }
    }

    public void submitChange(String username) {
        // When offline, the inputs are never read; only the no-connection dialog is shown, and its
        // button is handled by ChangePasswordDismissListener.
        if (connectionDetector.isConnectingToInternet()) {
            // Every value is trimmed, so a field that holds only spaces counts as empty.
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString()
                    .trim();
            // If any one of the three fields is empty, a toast is shown and no request is sent.
            if (confirmPassword.equals("") || oldPassword.equals("")
                    || newPassword.equals("")) {
                toast = new MyToast();
                MyToast.show(context, "تمامی مقادیری را وارد کنید",
                        true);
            } else {
                // Check for password:
                if (newPassword.equals(confirmPassword)) {
                    // Both passwords are encoded before they go into the URL. For example, "a b&c"
                    // becomes "a%20b%26c".
                    sendChangePasswordRequest(username, Uri.encode(newPassword), Uri.encode(oldPassword));
                } else {
                    MyToast.show(context,
                            "رمز جدید با تکرار آن برابر نیست", false);
                }
            }
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("پیام")
                    .setMessage("ارتباط اینترنتی وجود ندارد")
                    .setPositiveButton("بستن",
                            new ChangePasswordDismissListener(this))

                    .show();
        }
    }
}
