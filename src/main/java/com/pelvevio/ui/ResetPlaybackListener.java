/*
 * Handles the answer no to resuming. It clears the saved book id, track id and offline flag for
 * the current book, then starts playback with resume off.
 */
package com.pelvevio.ui;

import android.content.DialogInterface;

import com.pelvevio.rasabook.MainActivity;

class ResetPlaybackListener implements DialogInterface.OnClickListener {

    final PlaybackStarter owner;

    ResetPlaybackListener(PlaybackStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Each key gets its own editor and commit, so three synchronous preference writes finish
        // before playback starts.
        MainActivity.prefs.edit().putInt("audiobookid" + MainActivity.instance.currentBookId(), 0).commit();
        MainActivity.prefs.edit().putInt("audiotrackid" + MainActivity.instance.currentBookId(), 0).commit();
        MainActivity.prefs.edit().putInt("isoffline" + MainActivity.instance.currentBookId(), 0).commit();

        MainActivity.startPlayback(false);

        dialog.cancel();

    }
}
