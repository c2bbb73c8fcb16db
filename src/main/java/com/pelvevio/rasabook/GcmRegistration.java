package com.pelvevio.rasabook;

import android.content.Context;
import android.util.Log;

import baseclass.AppController;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to register the device with the server.
 */
public final class GcmRegistration {

	private static final Random random = new Random();

	/**
	 * The value is copied from MainActivity.wsUrl once, when this class is initialised. Later
	 * changes to wsUrl are not seen here.
	 */
	static final String baseUrl = MainActivity.wsUrl;
	/**
	 * Register this account/device pair within the server.
	 */
	static void register(final Context context, String name, String email,
			final String regId) {
		Log.i("AndroidHive GCM", "registering device (regId = " + regId + ")");
		// The registration id is sent as a query parameter of the request URL.
		String serverUrl = baseUrl + "&key=registerdevice&regId=" + regId;

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);

		long backoff = 2000 + random.nextInt(1000);
		Log.d("AndroidHive GCM", "Attempt #" + 1 + " to register");
		// ArrayResponseListener sets the registered-on-server flag once the server has answered.
		sendRequest(context, serverUrl);
	}

	/**
	 * Marks this device as unregistered from the server.
	 */
	static void unregister(final Context context, final String regId) {

		Log.i("AndroidHive GCM", "unregistering device (regId = " + regId + ")");

		String serverUrl =  baseUrl + "&key=unregisterdevice&regId=" + regId;
		Map<String, String> params = new HashMap<String, String>();
			// Only the local registered-on-server flag is cleared here.
			GCMRegistrar.setRegisteredOnServer(context, false);
	}
	/**
	 * Queues a Volley array request. Responses go to ArrayResponseListener and errors go to
	 * ErrorResponseListener. Any exception raised while building or queueing the request is
	 * discarded.
	 */
	public static void sendRequest(Context context, String url) {
		try {
			JsonArrayRequest request = new JsonArrayRequest(url,
					new ArrayResponseListener(context),
					new ErrorResponseListener());
			AppController.getInstance().addToRequestQueue(request);
			
			
			
		} catch (Exception e) {
		}
	}

}
