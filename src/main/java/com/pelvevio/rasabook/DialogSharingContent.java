/*
 * Screen where the user shares the app's download link for score. The first tap has no key yet, so
 * share() sends a Volley request for the user's share key. SharingKeyResponseListener stores
 * result, message and key in this activity's fields, hides the progress and calls share() again.
 * That second call finds the key and opens the system share chooser. Later taps reuse the stored
 * key without a request.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.TextViewFont;

import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Share-for-score screen: shows the user's share score and shares the app's download link with
 * the user's share key, asked from the server as HomeFragment.share() asks it.
 */
public class DialogSharingContent extends Activity implements View.OnClickListener {
	TextViewFont scoreText;
	ButtonFont shareButton;
	ProgressBar progressBar;
	/**
	 * All three start empty, so the first share() always takes the request branch.
	 */
	String shareResult = "";
	String shareMessage = "";
	String shareKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sharing_content);
		scoreText = (TextViewFont) findViewById(R.id.txtSharingScore);
		// The score line is filled only for a logged-in user whose record is loaded. Otherwise the
		// layout's own text stays.
		if (MainActivity.isLoggedIn() && MainActivity.currentUser != null)
			scoreText.setText("امتیاز شما: " + MainActivity.currentUser.score);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		shareButton = (ButtonFont) findViewById(R.id.btnSharingContent);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		share();
	}

	/**
	 * With a key already known the share intent is sent at once. Otherwise the key is requested,
	 * and SharingKeyResponseListener calls share() again.
	 */
	public void share() {
		// The lower-case compare accepts "true", "True" or "TRUE". A true result with an empty key
		// still requests again.
		if (shareResult.toLowerCase().equals("true") && !shareKey.equals("")) {
			String shareText = getString(R.string.app_name) + "، فروشگاه کتاب صوتی" + System.getProperty("line.separator")
					+ "دانلود " + getString(R.string.app_name) + ": " + System.getProperty("line.separator")
					+ "http://www.audiobooks.example/?sharekey=" + shareKey;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(intent, "اشتراک گذاری"));
		} else {
			// The username is URL-encoded because it is put into the query string.
			String wsRequest = MainActivity.wsUrl + "&key=sharekey&id=0&username=" + Uri.encode(MainActivity.getUserName()) + "&sharekey=download";
			JsonArrayRequest shareRequest = new JsonArrayRequest(wsRequest, new SharingKeyResponseListener(this), new SharingKeyErrorListener(this));
			// Progress is shown before the request is queued. Both listeners hide it again.
			MainActivity.showProgress(progressBar);
			AppController.getInstance().addToRequestQueue(shareRequest);
		}
	}
}
