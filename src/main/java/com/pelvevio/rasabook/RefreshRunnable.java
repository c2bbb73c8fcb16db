/*
 * When run, for example from a handler, it calls MainActivity.preparePlayer.
 */
package com.pelvevio.rasabook;

class RefreshRunnable implements Runnable {
    @Override
    public void run() {
        MainActivity.preparePlayer();
    }
}
