/*
 * Activity telling a guest that an action needs an account. Either button switches MainActivity's
 * fragment, and every click then closes this activity.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import baseclass.ButtonFont;

/**
 * Tells a guest that the action needs an account, and leads to the login (6) or register (7)
 * screen.
 */
public class InformationDialog extends Activity implements View.OnClickListener {
	ButtonFont loginButton;
	ButtonFont registerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_information);
		loginButton = (ButtonFont) findViewById(R.id.btnInformationLogin);
		loginButton.setOnClickListener(this);
		registerButton = (ButtonFont) findViewById(R.id.btnInformationRegister);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two known button ids switch fragments. Any other view just falls through to
		// finish().
		switch (v.getId()) {
		case R.id.btnInformationLogin:
			MainActivity.instance.showFragment(6);
			break;
		case R.id.btnInformationRegister:
			MainActivity.instance.showFragment(7);
			break;
		}
		// The fragment switch runs first, so the main screen already shows login or register when
		// this activity closes.
		finish();
	}
}
