/*
 * Creates the shared Volley queue on the first add and hands every request to it, and the static
 * instance lets code without a Context reach that queue.
 */
package baseclass;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: it holds the one Volley queue that every web service request goes
 * through. Volley delivers the responses on the main thread.
 */
public class AppController extends Application {
	private static AppController instance;
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs, so requests can be queued only after the
		// Application exists.
		instance = this;
	}

	public static synchronized AppController getInstance() {
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		requestQueue.add(request);
	}
}
