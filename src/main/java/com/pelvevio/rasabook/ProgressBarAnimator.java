package com.pelvevio.rasabook;

import android.widget.ProgressBar;

/**
 * Background loop that raises the shared counter to 100 in 50 ms steps, about five seconds from
 * zero.
 */
class ProgressBarAnimator implements Runnable {
    private final ProgressBar bar;

    ProgressBarAnimator(ProgressBar progressBar) {

        bar = progressBar;
    }

    @Override
    public void run() {
        // The loop counts on its own, since the UI thread wraps progressTick back to 0 at 100.
        int value = MainActivity.progressTick;
        while (value < 100) {
            MainActivity.progressTick = ++value;
            // View updates are posted to the UI handler rather than made from this thread.
            MainActivity.mainHandler.post(new ProgressBarUpdater(this, bar));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
