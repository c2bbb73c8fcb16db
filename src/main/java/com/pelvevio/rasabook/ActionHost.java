/*
 * Builds the activation screen, and then each button starts one request. activate() and
 * resendCode() build a web service URL from MainActivity.wsUrl and the username, store it in a
 * field, show a fresh progress dialog and start a task that is given this fragment.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import baseclass.ButtonFont;
import baseclass.EditTextFont;
import baseclass.SessionManager;
import baseclass.TextViewFont;

import org.json.JSONArray;

/**
 * Account activation after registration: the user types the code sent to them, or asks for it
 * again once.
 */
public class ActionHost extends Fragment {
	// Fields
	EditTextFont codeInput;
	ButtonFont activeButton, resendButton;
	ProgressDialog progressDialog;
	SessionManager sessionManager;
	MainActivity activity;
	Context context;
	JSONArray response;
	String result = "";
	String message = "";
	String username = "";
	String activateUrl = "";
	String resendCodeUrl = "";
	boolean activated = false;
	static int pendingActions = 0;

	// Methods
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.action_host, container, false);
		// Reset every time the view is created, before anything else here runs.
		MainActivity.backTarget = 0;
		TextViewFont subMenuText = (TextViewFont) view.findViewById(R.id.txtSubMenu);
		subMenuText.setText("فعالسازی حساب");
		activity = (MainActivity) getActivity();
		context = getActivity();
		sessionManager = new SessionManager(getActivity().getApplicationContext());
		// Captured once here, so a later change to MainActivity.registeredUser does not reach a
		// screen that is already open.
		username = MainActivity.registeredUser;

		codeInput = (EditTextFont) view.findViewById(R.id.EditTextActiveCode);
		activeButton = (ButtonFont) view.findViewById(R.id.btnActive);
		activeButton.setOnClickListener(new ButtonClickDelegate(this));
		resendButton = (ButtonFont) view.findViewById(R.id.btnSendCode);
		resendButton.setOnClickListener(new HideButtonClickListener(this));
		return view;
	}

	void activate() {
		String code = codeInput.getText().toString().trim();
		// Only the username goes through Uri.encode, and the code is trimmed so stray spaces from
		// the keyboard are not sent.
		activateUrl = MainActivity.wsUrl + "&key=activeuser&username=" + Uri.encode(username) + "&code=" + code;
		showProgressDialog();
		new ActivationTask(this).execute();
	}

	void resendCode() {
		resendCodeUrl = MainActivity.wsUrl + "&key=sendactivecode&username=" + Uri.encode(username);
		showProgressDialog();
		new ResendCodeTask(this).execute();
	}

	private void showProgressDialog() {
		// Each call makes a new dialog and overwrites the field, so only the latest dialog stays
		// reachable here.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("صبر کنید ...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
