package com.pelvevio.rasabook;

/**
 * Only clears activity.busy. It runs on whichever thread it is posted to.
 */
class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.busy = false;
    }
}
