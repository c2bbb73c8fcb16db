package com.pelvevio.rasabook;

/**
 * Only clears activity.exitPending. It runs on whichever thread it is posted to.
 */
class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
