/*
 * Removes both player image backgrounds, since resource 0 clears them, and then prepares the
 * player.
 */
package com.pelvevio.rasabook;

class ResetBackgroundRunnable implements Runnable {
    @Override
    public void run() {
        MainActivity.playerHeaderImage.setBackgroundResource(0);
        MainActivity.playerImage.setBackgroundResource(0);
        MainActivity.preparePlayer();
    }
}
