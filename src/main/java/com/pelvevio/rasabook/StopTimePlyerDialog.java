/*
 * All four buttons share one click handler, which maps the clicked id to 15, 30 or 60 minutes, or
 * to 0 for the off button. Any pending stop is removed first. A new one is then posted on the
 * static handler only when the minutes are positive, a toast confirms the choice, and the dialog
 * finishes.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import baseclass.ButtonFont;
import baseclass.MyToast;

/**
 * Sleep timer of the player. The handler and runnable are static, so the timer keeps running after
 * the dialog is closed; a new choice replaces the one before.
 */
public class StopTimePlyerDialog extends Activity implements View.OnClickListener {
	/**
	 * Static, so every dialog instance uses the same handler and runnable object, and
	 * removeCallbacks in a later dialog finds what an earlier one posted.
	 */
	static Handler stopHandler = new Handler();
	static Runnable stopRunnable = new StopPlayerRunnable();
	ButtonFont stop15Button, stop30Button, stop60Button, stopOffButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_stop_time);
		stop15Button = (ButtonFont) findViewById(R.id.btnStopTime15);
		stop30Button = (ButtonFont) findViewById(R.id.btnStopTime30);
		stop60Button = (ButtonFont) findViewById(R.id.btnStopTime60);
		stopOffButton = (ButtonFont) findViewById(R.id.btnStopTimeOff);
		stop15Button.setOnClickListener(this);
		stop30Button.setOnClickListener(this);
		stop60Button.setOnClickListener(this);
		stopOffButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for the off button, which has no case, so that click only cancels.
		int minutes = 0;
		switch (v.getId()) {
		case R.id.btnStopTime15:
			minutes = 15;
			break;
		case R.id.btnStopTime30:
			minutes = 30;
			break;
		case R.id.btnStopTime60:
			minutes = 60;
			break;
		}
		stopHandler.removeCallbacks(stopRunnable);
		if (minutes > 0) {
			// The long literal makes the product a long; for 60 minutes it is 60 * 60 * 1000 =
			// 3,600,000 ms.
			stopHandler.postDelayed(stopRunnable, minutes * 60 * 1000L);
			MyToast.show(this, "پخش پس از " + minutes + " دقیقه متوقف می شود", false);
		} else {
			MyToast.show(this, "توقف خودکار خاموش شد", false);
		}
		finish();
	}
}
