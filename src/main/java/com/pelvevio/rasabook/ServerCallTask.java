/*
 * Background task that calls GcmRegistration.register with the stored context, two empty strings
 * and the payload, then clears activity.serverTask when it finishes.
 */
package com.pelvevio.rasabook;

import android.content.Context;
import android.os.AsyncTask;

class ServerCallTask extends AsyncTask {
    final MainActivity activity;
    private final Context context;
    private final String payload;

    ServerCallTask(MainActivity activity, Context context, String payload) {
        this.activity = activity;
        this.context = context;
        this.payload = payload;
    }

    @Override 
    protected Object doInBackground(Object... params) {
        return runInBackground((Void[]) params);
    }

    @Override 
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, so serverTask is cleared on that thread.
        finishTask((Void) result);
    }

    protected Void runInBackground(Void... params) {
        GcmRegistration.register(context, "", "", payload);
        return null;
    }

    protected void finishTask(Void result) {
        activity.serverTask = null;
    }
}
