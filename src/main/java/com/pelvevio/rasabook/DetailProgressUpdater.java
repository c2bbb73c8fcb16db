/*
 * Copies the shared static ProductDetailFragment.progressCounter into a progress bar on the UI
 * thread. The counter is written elsewhere, and every post of this runnable shows its current
 * value. The reset at 100 is the only write this class makes to the counter.
 */
package com.pelvevio.rasabook;

import android.widget.ProgressBar;

/**
 * The book page's counterpart of ProgressBarUpdater: posted by ProgressBarRunnable on
 * ProductDetailFragment.handler.
 */
class DetailProgressUpdater implements Runnable {
    /**
     * Kept from the constructor but not read in run().
     */
    final ProgressBarRunnable parent;
    private final ProgressBar bar;

    DetailProgressUpdater(ProgressBarRunnable progressBarRunnable, ProgressBar progressBar) {
        parent = progressBarRunnable;

        bar = progressBar;
    }

    @Override
    public void run() {
        // A null bar still lets the counter reset below run.
        if (bar != null) {
            bar.setProgress(ProductDetailFragment.progressCounter);
        }
        // Reset at 100 so the next run of the runnable starts from zero.
        if (ProductDetailFragment.progressCounter == 100) {
            ProductDetailFragment.progressCounter = 0;
        }
    }
}
