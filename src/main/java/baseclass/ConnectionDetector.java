/*
 * Asks ConnectivityManager for the active network on every call, so the answer reflects that
 * moment and nothing is cached.
 */
package baseclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. It only reads system state, so it may be
 * called from background threads.
 */
public class ConnectionDetector {
	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network the result is null, and a network that is still connecting counts
		// as not connected.
		return info != null && info.isConnected();
	}
}
