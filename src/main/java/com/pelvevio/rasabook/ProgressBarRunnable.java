/*
 * Animates a progress bar from a background thread: it raises the shared progressCounter to 100,
 * posting a DetailProgressUpdater to the handler at every step.
 */
package com.pelvevio.rasabook;

import android.widget.ProgressBar;

class ProgressBarRunnable implements Runnable {

    private final ProgressBar bar;

    ProgressBarRunnable(ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // The loop counts on its own, since the UI thread wraps progressCounter back to 0 at 100.
        int value = ProductDetailFragment.progressCounter;
        while (value < 100) {
            ProductDetailFragment.progressCounter = ++value;
            ProductDetailFragment.handler.post(new DetailProgressUpdater(this, bar));
            try {
                // Each step waits 50 ms, so counting up from 0 takes about 5 seconds.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
