/*
 * Starts the player as soon as a seek finishes, which resumes a paused seek.
 */
package com.pelvevio.rasabook;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        mp.start();
    }
}
