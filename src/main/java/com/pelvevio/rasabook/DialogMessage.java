/*
 * Full-screen activity that shows a title and a description passed in its intent and closes when
 * its one button is pressed.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import baseclass.ButtonFont;
import baseclass.TextViewFont;

/**
 * Shows one message: the "title" and "description" extras (MessageItemClickListener).
 */
public class DialogMessage extends Activity implements View.OnClickListener {
	TextViewFont titleText;
	TextViewFont descriptionText;
	ButtonFont closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message);
		titleText = (TextViewFont) findViewById(R.id.txtMessageTitle);
		// A missing extra gives null, which TextView shows as empty text.
		titleText.setText(getIntent().getStringExtra("title"));
		descriptionText = (TextViewFont) findViewById(R.id.txtMessageDescription);
		descriptionText.setText(getIntent().getStringExtra("description"));
		closeButton = (ButtonFont) findViewById(R.id.btnMessageClose);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing only finishes this activity. Nothing is returned to the caller.
		finish();
	}
}
