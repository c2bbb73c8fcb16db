/*
 * Hides the splash title, starts MainActivity, and finishes the splash activity so that pressing
 * back does not return to it.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.view.View;

class SplashNavigator implements Runnable {
	final SplashActivity activity;

	SplashNavigator(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.titleText.setVisibility(View.GONE);
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
