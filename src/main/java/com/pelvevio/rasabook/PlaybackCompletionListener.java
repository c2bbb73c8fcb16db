/*
 * When a track ends, plays the next one only if tracks exist and isPlaying is still set.
 */
package com.pelvevio.rasabook;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (MainActivity.currentTrackList.size() > 0  && MainActivity.isPlaying) {
            MainActivity.playNext();
        }
    }
}
