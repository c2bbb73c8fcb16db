package com.pelvevio.rasabook;

/**
 * Background loop that raises progressValue by one every 50 ms while it is below 100 (about 5
 * seconds) and posts each step to the fragment's handler.
 */
class ProgressRunnable implements Runnable
{
    final HomeFragment home;

    ProgressRunnable(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void run()
    {
        // The loop counts on its own, since the UI thread wraps progressValue back to 0 at 100.
        int value = home.progressValue;
        while(value < 100)
        {
            home.progressValue = ++value;
            home.handler.post(new ProgressUpdateRunnable(this));
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
