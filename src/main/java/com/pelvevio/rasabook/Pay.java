/*
 * Activity that loads a payment page from the intent's "url" extra in a WebView handled by
 * PayWebViewClient.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Payment page in a WebView. The page address comes in the "url" extra; PayWebViewClient shows
 * SSL errors as toasts on context.
 */
public class Pay extends Activity {
	static Context context;
	WebView payWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static field is set before the client is created, so it points at this activity
		// before any page callback.
		context = this;
		setContentView(R.layout.activity_pay);
		payWebView = (WebView) findViewById(R.id.webViewPay);
		payWebView.setWebViewClient(new PayWebViewClient(this));
		// Loading starts only after the client is set, so every page event goes through it.
		payWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
