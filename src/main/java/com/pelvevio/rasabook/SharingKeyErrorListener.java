/*
 * Volley error handler for DialogSharingContent's key request.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * As ShareErrorListener: only the progress of DialogSharingContent is hidden.
 */
class SharingKeyErrorListener implements Response.ErrorListener {
	final DialogSharingContent dialog;

	SharingKeyErrorListener(DialogSharingContent dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the progress is hidden. The dialog's share fields keep their values, so the next
		// tap requests again.
		MainActivity.hideProgress(dialog.progressBar);
	}
}
