/*
 * Checks isPlaying first because togglePlayPause flips the state, so a paused player is left
 * paused.
 */
package com.pelvevio.rasabook;

/**
 * Stops the player when the sleep timer of StopTimePlyerDialog runs out, through togglePlayPause.
 */
class StopPlayerRunnable implements Runnable {
	public void run() {
		if (MainActivity.isPlaying)
			MainActivity.instance.togglePlayPause();
	}
}
