/*
 * Runs when the player is prepared. It records the duration and sizes the seek bar, starts
 * playback, switches the buttons to their pause images and sets isPlaying and playerReady. It may
 * then rewind to a saved position and finally starts the progress updates.
 */
package com.pelvevio.rasabook;

import android.media.MediaPlayer;
import android.view.View;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        MainActivity.playbackDuration = mp.getDuration();
        MainActivity.seekBar.setMax((int) MainActivity.playbackDuration);
        mp.start();
        MainActivity.playButton.setVisibility(View.VISIBLE);
        MainActivity.playerProgress.setVisibility(View.GONE);
        MainActivity.playButton.setBackgroundResource(R.drawable.pause_player_hover);
        MainActivity.headerPlayButton.setBackgroundResource(R.drawable.pause_white_bg);
        MainActivity.isPlaying = true;
        MainActivity.playerReady = true;

        MainActivity.playbackPosition = mp.getCurrentPosition();
        MainActivity.seekBar.setProgress((int) MainActivity.playbackPosition);


        // resume a little before the saved position
        if (MainActivity.resumePosition > 0 && MainActivity.resumePosition <= MainActivity.playbackDuration) {
            if (MainActivity.resumePosition > 3000) {
                // Backs off 3 seconds, so 10,000 becomes 7,000, while 2,000 goes to 0.
                MainActivity.resumePosition = MainActivity.resumePosition - 3000;
            } else {
                MainActivity.resumePosition = 0;
            }
            MainActivity.playbackPosition = MainActivity.resumePosition;
            // Pausing before the seek means playback resumes only when something starts the player
            // after the seek, as SeekCompleteListener does.
            MainActivity.mediaPlayer.pause();
            MainActivity.mediaPlayer.seekTo((int) MainActivity.playbackPosition);
            // The reset makes the resume one-shot, so the next prepare starts from 0.
            MainActivity.resumePosition = 0;
        }


        // A runnable such as PlaybackProgressUpdater reposts itself from here every 100 ms.
        MainActivity.progressHandler.postDelayed(MainActivity.progressUpdater, 100);
    }
}
