/*
 * A playback progress loop that runs on MainActivity.progressHandler. Each run reads the player
 * position, moves the seek bar, and writes the elapsed and remaining time labels. It then reposts
 * itself after 100 ms and saves the position under a key for the current book. The remaining time
 * depends on playbackDuration, which PlayerPreparedListener sets.
 */
package com.pelvevio.rasabook;

import java.util.concurrent.TimeUnit;

class PlaybackProgressUpdater implements Runnable {
    @Override
    public void run() {
        MainActivity.playbackPosition = MainActivity.mediaPlayer.getCurrentPosition();
        // Everything, the repost included, happens only while the position is below 999999999; at
        // or above that value, the loop stops until something posts it again.
        if (MainActivity.playbackPosition < 999999999) {
            MainActivity.seekBar.setProgress((int) MainActivity.playbackPosition);
            // Example: a duration of 3,900,000 and a position of 175,000 leave 3,725,000 ms. That
            // gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "1 : 2 : 5 "
            // with no zero padding.
            double timeRemaining = MainActivity.playbackDuration - MainActivity.playbackPosition;

            MainActivity.timeEnd.setText(String.format("%d : %d : %d ",
                    TimeUnit.MILLISECONDS.toHours((long) timeRemaining),
                    TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeRemaining)),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining))));
            MainActivity.timeStart.setText(String.format("%d : %d : %d ",
                    TimeUnit.MILLISECONDS.toHours((long) MainActivity.playbackPosition),
                    TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.playbackPosition) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) MainActivity.playbackPosition)),
                    TimeUnit.MILLISECONDS.toSeconds((long) MainActivity.playbackPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) MainActivity.playbackPosition))));


            // Reposting keeps the loop alive; without it the bar and labels update once and then
            // freeze.
            MainActivity.progressHandler.postDelayed(this, 100);

            int time = MainActivity.mediaPlayer.getCurrentPosition();
            int duration = MainActivity.mediaPlayer.getDuration();


            // remember the elapsed time so playback of this book can resume later
            if (MainActivity.trackIndex < MainActivity.currentTrackList.size()) {
                // Joining "timeelapsed" with the book id keeps one position per book. commit()
                // writes synchronously, about ten times a second while playing.
                MainActivity.prefs.edit().putString("timeelapsed" + MainActivity.instance.currentBookId(), String.valueOf(time)).commit();
            }
        }
    }
}
