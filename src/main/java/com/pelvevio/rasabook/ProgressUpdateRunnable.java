/*
 * Posted to HomeFragment's handler by ProgressRunnable on each tick. It copies progressValue into
 * each of the four bars whose field is still set, because the hide methods null a bar once its
 * list loads. At 100 it wraps progressValue back to 0.
 */
package com.pelvevio.rasabook;

class ProgressUpdateRunnable implements Runnable
{
    final ProgressRunnable runner;

    ProgressUpdateRunnable(ProgressRunnable runnerParam)
    {
        runner = runnerParam;
    }

    @Override
    public void run()
    {
        if (runner.home.slidingProgress != null)
            runner.home.slidingProgress.setProgress(runner.home.progressValue);
        if (runner.home.newProgress != null)
            runner.home.newProgress.setProgress(runner.home.progressValue);
        if (runner.home.sellingProgress != null)
            runner.home.sellingProgress.setProgress(runner.home.progressValue);
        if (runner.home.bookProgress != null)
            runner.home.bookProgress.setProgress(runner.home.progressValue);
        if (runner.home.progressValue == 100)
            runner.home.progressValue = 0;
    }
}
