/*
 * Handles the answer yes to resuming. It copies the saved track index and elapsed time for the
 * current book from preferences into MainActivity, then starts playback.
 */
package com.pelvevio.ui;

import android.content.DialogInterface;

import com.pelvevio.rasabook.MainActivity;

class ResumeClickListener implements DialogInterface.OnClickListener {

    private final int trackId;
    private final int bookId;
    final PlaybackStarter owner;

    ResumeClickListener(PlaybackStarter owner,
                        int trackId, int bookId) {

        this.owner = owner;
        this.trackId = trackId;
        this.bookId = bookId;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int isOffline = MainActivity.prefs.getInt("isoffline" + MainActivity.instance.currentBookId(), 0);

        // With a saved track id, both the track position and the elapsed time are restored. With
        // only a book id, elapsed time is restored but trackIndex stays 0.
        if (trackId > 0) {

            MainActivity.trackIndex = MainActivity.prefs.getInt("audiotrackpos" + MainActivity.instance.currentBookId(), 0);

            MainActivity.resumeSaved = true;

            // Only this path clears isBookPlayback and passes true to startPlayback.
            MainActivity.isBookPlayback = false;

            String elapsedTime = MainActivity.prefs.getString("timeelapsed" + MainActivity.instance.currentBookId(), "0");

            // The elapsed time is stored as a string: a saved 90000 gives resumePosition 90000,
            // and a value that is not numeric throws NumberFormatException.
            MainActivity.resumePosition = Integer.parseInt(elapsedTime);

            MainActivity.startPlayback(true);

        } else if (bookId > 0) {

            String elapsedTime = MainActivity.prefs.getString("timeelapsed" + MainActivity.instance.currentBookId(), "0");

            MainActivity.resumePosition = Integer.parseInt(elapsedTime);

            MainActivity.startPlayback(false);

        } else {
            // When neither id is positive, this is the same as a fresh start, with the resume
            // fields as PlaybackStarter reset them before showing the dialog.
            MainActivity.startPlayback(false);
        }
    }
}
