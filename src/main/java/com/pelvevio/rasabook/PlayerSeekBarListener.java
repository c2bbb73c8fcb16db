/*
 * Seek bar listener that moves MainActivity's media player to the position the user drags to.
 */
package com.pelvevio.rasabook;

import android.widget.SeekBar;

/**
 * Seeks the player when the user moves the seek bar. The progress loop's own updates (not from
 * the user) are ignored.
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    PlayerSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code have fromUser false, so redrawing the bar never seeks the player.
        if (fromUser) {
            // The shared position is stored along with the seek, and the bar's value is used as is
            // for both.
            MainActivity.playbackPosition = progress;
            MainActivity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
