package com.pelvevio.rasabook;

import android.widget.ProgressBar;

class ProgressBarRunnable implements Runnable {

    private final ProgressBar bar;

    ProgressBarRunnable(ProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        while (ProductDetailFragment.progressCounter < 100) {
            ProductDetailFragment.progressCounter++;
            ProductDetailFragment.handler.post(new DetailProgressUpdater(this, bar));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
