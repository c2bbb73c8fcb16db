package com.pelvevio.rasabook;

import android.os.Handler;

import java.util.TimerTask;

// Posts the scroll action to the handler's thread on every timer tick.
class HandlerTimerTask extends TimerTask {
	  final HomeFragment owner;
	   HandlerTimerTask(HomeFragment owner, Handler handler, Runnable scrollAction)
    {
      this.owner = owner;
      this.handler = handler;
      this.scrollAction = scrollAction;
    }
	   private final Handler handler;
	   private final Runnable scrollAction;
	@Override
    public void run() {
        // Timer ticks run on the timer's own thread, so the action is posted to run on the
        // handler's thread.
        handler.post(scrollAction);
    }
}
