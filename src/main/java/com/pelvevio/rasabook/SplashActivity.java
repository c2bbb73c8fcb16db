/*
 * Shows the splash layout and posts a SplashNavigator, given this activity, on a main-thread
 * Handler to run 1500 ms later. Tests idle the looper past that delay to reach MainActivity.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import baseclass.TextViewFont;

/**
 * Launcher screen. After a short delay SplashNavigator hides the title, opens MainActivity and
 * finishes this screen.
 */
public class SplashActivity extends Activity {
	TextViewFont titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		titleText = (TextViewFont) findViewById(R.id.txtSplashTitle);
		new Handler().postDelayed(new SplashNavigator(this), 1500);
	}
}
