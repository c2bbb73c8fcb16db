/*
 * Holds at most one static wake lock. acquire releases any lock already held, then takes a full
 * wake lock that also wakes the screen. release drops it.
 */
package com.pelvevio.rasabook;

import android.content.Context;
import android.os.PowerManager;

/**
 *  Keeps the CPU from going to sleep so the app can run
 */
public abstract class WakeLockManager {
    private static PowerManager.WakeLock wakeLock;    

    public static void acquire(Context ctx) {
        if (wakeLock != null) {
            wakeLock.release();     
        }

        PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }

        // Set to null so that a second release call does nothing.
        wakeLock = null;
    }
}
