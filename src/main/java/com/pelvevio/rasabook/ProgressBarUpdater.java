/*
 * Posted to the main handler by ProgressBarAnimator. It shows progressTick on the bar when one
 * exists, and at 100 it resets the tick to 0 to start a new cycle.
 */
package com.pelvevio.rasabook;

import android.widget.ProgressBar;

class ProgressBarUpdater implements Runnable {
    final ProgressBarAnimator parent;
    private final ProgressBar bar;

    ProgressBarUpdater(ProgressBarAnimator progressBarAnimator, ProgressBar progressBar) {
        parent = progressBarAnimator;

        bar = progressBar;
    }

    @Override
    public void run() {
        if (bar != null) {
            bar.setProgress(MainActivity.progressTick);
        }
        if (MainActivity.progressTick == 100) {
            MainActivity.progressTick = 0;
        }
    }
}
