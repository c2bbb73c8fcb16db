/*
 * Runs on the UI thread for each tick of BannerProgressRunnable. It shows the owner's counter on
 * progressBar when present and wraps counter from 100 to 0.
 */
package com.pelvevio.rasabook;

class BannerProgressUpdater implements Runnable
{
    final BannerProgressRunnable loop;

    BannerProgressUpdater(BannerProgressRunnable loopParam)
    {
        loop = loopParam;
    }

    @Override
    public void run()
    {
        if (loop.owner.progressBar != null)
            loop.owner.progressBar.setProgress(loop.owner.counter);
        if (loop.owner.counter == 100)
            loop.owner.counter = 0;
    }
}
