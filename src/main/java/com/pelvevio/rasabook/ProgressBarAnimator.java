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
        while (MainActivity.progressTick < 100) {
            MainActivity.progressTick++;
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
