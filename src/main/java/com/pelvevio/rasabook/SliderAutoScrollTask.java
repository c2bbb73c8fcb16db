/*
 * Each run calls the owner's showNextBanner; a timer task that posts it repeatedly drives the
 * slider.
 */
package com.pelvevio.rasabook;

class SliderAutoScrollTask implements Runnable {
  final HomeFragment owner;
   SliderAutoScrollTask(HomeFragment owner)
  {
    this.owner = owner;
  }

public void run() {

	owner.showNextBanner();
}
}
