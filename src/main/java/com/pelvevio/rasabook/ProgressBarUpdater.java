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
            bar.setProgress(MainActivity.progressCounter);
        }
        // Reset at 100 so the next run of the animator starts from zero.
        if (MainActivity.progressCounter == 100) {
            MainActivity.progressCounter = 0;
        }
    }
}
