// Stand-in for Google Play services' com.google.android.gms.common.SignInButton (Google sign-in):
// a FrameLayout holding one TextView, as layouts and the app's text-setting code expect.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SignInButton extends FrameLayout {
	public static final int SIZE_STANDARD = 0;

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView text = new TextView(context);
		text.setText("Sign in");
		text.setGravity(Gravity.CENTER);
		addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setClickable(true);
	}

	/**
	 * Ignored; the real button changes its size.
	 */
	public void setSize(int buttonSize) {
	}
}
