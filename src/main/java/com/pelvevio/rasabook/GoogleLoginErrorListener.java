/*
 * Volley error handler for the Google validation request queued in
 * RegisterFragment.handleSignInResult. It logs the message under RegisterFragment.tag and closes
 * the wait dialog that was shown before the request went out.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class GoogleLoginErrorListener implements Response.ErrorListener {
	final RegisterFragment registerFragment;

	GoogleLoginErrorListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		VolleyLog.d(RegisterFragment.tag, "Error: " + error.getMessage());
		RegisterFragment.dismissLoadingDialog();
	}
}
