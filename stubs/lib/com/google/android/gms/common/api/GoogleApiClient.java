// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (Google sign-in).
// connect() always succeeds and calls onConnected(null) on each registered ConnectionCallbacks;
// registering on a connected client calls onConnected at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		/**
		 * Does nothing here. The real client connects and disconnects with the activity's
		 * lifecycle; here the app must call connect itself.
		 */
		public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
			return this;
		}

		public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	private final java.util.List<ConnectionCallbacks> callbacks = new java.util.ArrayList<>();
	private boolean connected;

	public void registerConnectionCallbacks(ConnectionCallbacks listener) {
		callbacks.add(listener);
		if (connected)
			listener.onConnected(null);
	}

	public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
		callbacks.remove(listener);
	}

	public void connect() {
		if (connected)
			return;
		connected = true;
		for (ConnectionCallbacks listener : new java.util.ArrayList<>(callbacks))
			listener.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}
}
