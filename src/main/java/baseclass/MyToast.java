/*
 * Builds the toast inside a Runnable so that the same code runs directly or is posted to the main
 * looper.
 */
package baseclass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast, long when asked. Calls from background threads are handed to the main thread.
 */
public class MyToast {

	public static void show(final Context context, final String text, final boolean longDuration) {
		Runnable toast = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		// Toast.makeText throws on a thread without a Looper, so other threads post the Runnable
		// instead.
		if (Looper.myLooper() == Looper.getMainLooper())
			toast.run();
		else
			new Handler(Looper.getMainLooper()).post(toast);
	}
}
