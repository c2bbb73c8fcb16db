package com.pelvevio.rasabook;

/**
 * Stops the player when the sleep timer of StopTimePlyerDialog runs out, as togglePlayPause
 * pauses it.
 */
class StopPlayerRunnable implements Runnable {
	public void run() {
		if (MainActivity.isPlaying) {
			MainActivity.pausePlayer();
			MainActivity.playButton.setBackgroundResource(R.drawable.play_selector);
			MainActivity.headerPlayButton.setBackgroundResource(R.drawable.play_white_bg);
			MainActivity.isPlaying = false;
		}
	}
}
