/*
 * Receives a broadcast, reads its "message" extra, and acquires and then releases a wake lock
 * through WakeLockManager.
 */
package com.pelvevio.rasabook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MessageBroadcastReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras() returns null for an intent without extras, so this line requires the sender
        // to attach the message extra.
        String message = intent.getExtras().getString("message");

        WakeLockManager.acquire(activity.getApplicationContext());

        WakeLockManager.release();

    }
}
