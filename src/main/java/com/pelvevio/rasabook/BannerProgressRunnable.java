package com.pelvevio.rasabook;

/**
 * Background loop that raises owner.counter by one every 50 ms while it is below 100 (about 5
 * seconds) and posts each step to the UI handler.
 */
class BannerProgressRunnable implements Runnable
{
    final BookListFragment owner;

    BannerProgressRunnable(BookListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        // The loop counts on its own, since the UI thread wraps counter back to 0 at 100.
        int value = owner.counter;
        while(value < 100)
        {
            owner.counter = ++value;
            owner.handler.post(new BannerProgressUpdater(this));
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
