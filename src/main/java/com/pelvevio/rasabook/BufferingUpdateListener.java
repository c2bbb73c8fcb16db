/*
 * Converts a buffering percentage to milliseconds, so 40 percent of a 300,000 ms track stores
 * 120,000 in bufferedPosition.
 */
package com.pelvevio.rasabook;

import android.media.MediaPlayer;
import android.util.Log;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        MainActivity.bufferedPosition = (int) ((percent / 100.0) * ((double) mp.getDuration()));
        Log.e("onBufferingUpdate", "" + percent);

    }
}
