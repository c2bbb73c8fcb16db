// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (Google sign-in).
// The stand-in never fails to connect, so nothing has a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
	public boolean hasResolution() {
		return false;
	}

	/**
	 * Starts nothing; Play services launches the resolution's activity.
	 */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}
}
