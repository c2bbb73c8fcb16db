/*
 * WebView client for the Pay screen that shows each SSL error as a toast through Pay.context and
 * ignores page-finished events.
 */
package com.pelvevio.rasabook;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import baseclass.MyToast;

class PayWebViewClient extends WebViewClient {
		
		final Pay pay;

		PayWebViewClient(Pay pay) {
			this.pay= pay;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
		}
		@Override
		public void onReceivedSslError(WebView view,
		SslErrorHandler handler, SslError error) { 
		// the default implementation cancels the load
		super.onReceivedSslError(view, handler, error);
		error.toString();
		// The toast shows the SslError's string form; the super call has already cancelled the
		// load.
		MyToast.show(Pay.context, error.toString(), true);
		} 
	}
