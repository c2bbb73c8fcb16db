/*
 * Picks the book to play and whether it plays offline, then either starts playback or asks whether
 * to resume. A complete book found in the local store plays offline. Any other book needs a
 * network connection; without one, a toast is shown and nothing changes. For offline playback with
 * autosave on and a saved book id equal to this book's code, a dialog hands the choice to
 * ResumeClickListener or ResetPlaybackListener. Every other path that gets past the connection
 * check calls startPlayback(false). All state moves through MainActivity's static fields and
 * preferences.
 */
package com.pelvevio.ui;

import android.app.AlertDialog;

import baseclass.MyToast;

import com.pelvevio.model.Book;
import com.pelvevio.model.AppUtils;
import com.pelvevio.rasabook.MainActivity;

class PlaybackStarter implements Runnable {

    final PlayClickListener owner;
    private final int position;

    PlaybackStarter(PlayClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {

        // Looked up by the code string in the local store; only a complete local copy counts for
        // offline play.
        Book foundBook = MainActivity.bookDao.getById(String.valueOf(owner.adapter.books.get(position).getCode()));

        if (foundBook != null && foundBook.isComplete()) {

            MainActivity.isOffline = true;

            MainActivity.currentAudiobook = foundBook;

        } else if (MainActivity.connectionDetector.isConnectingToInternet()) {

            MainActivity.isOffline = false;

            // Streaming uses the adapter's own Book object, not the stored one.
            MainActivity.currentAudiobook = owner.adapter.books.get(position);

        } else {
            // With no connection nothing is played, and the player keeps its current book.
            MyToast.show(owner.adapter.inflater.getContext(), "ارتباط اینترنتی موجود نمی باشد", false);
            return;
        }

        MainActivity.isBookPlayback = true;

        if (MainActivity.isOffline) {

            // Saved values are keyed with currentBookId as a suffix, and a missing key reads as 0.
            int audiobookid = MainActivity.prefs.getInt("audiobookid" + MainActivity.instance.currentBookId(), 0);

            int audiotrackid = MainActivity.prefs.getInt("audiotrackid" + MainActivity.instance.currentBookId(), 0);

            int autosavestatus = MainActivity.prefs.getInt("autosavelaststat", 0);

            // Resume fields are reset before anything is decided, so the offline paths that skip
            // the dialog run with trackIndex 0, resumePosition 0 and resumeSaved false.
            MainActivity.resumePosition = 0;

            MainActivity.trackIndex = 0;

            MainActivity.resumeSaved = false;

            MainActivity.isBookPlayback = true;

            MainActivity.currentTrackList.clear();

            /** Auto save of the last playback state is enabled. */

            if (autosavestatus > 0) {

                // Either saved id being positive counts as saved state. For example, book id 0
                // with track id 5 passes here but fails the code check below unless the book's
                // code is also 0.
                if (audiobookid > 0 || audiotrackid > 0) {

                    /** A book id has been stored inside a preference from the past. */

                    if (audiobookid == MainActivity.currentAudiobook.getCode()) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);

                        builder.setTitle("بازیابی وضعیت پخش");

                        builder.setMessage("آیا می خواهید از آخرین وضعیت پخش ادامه دهید؟")
                                .setCancelable(false)
                                .setPositiveButton("بله", new ResumeClickListener(this, audiotrackid, audiobookid))
                                .setNegativeButton("خیر", new ResetPlaybackListener(this));

                        AlertDialog alert = builder.create();

                        // A touch outside closes the dialog without calling either button
                        // listener, and then startPlayback is not called from here.
                        alert.setCanceledOnTouchOutside(true);

                        alert.show();

                        AppUtils.styleDialog(alert, MainActivity.appTypeface, MainActivity.instance);

                    } else {
                        MainActivity.startPlayback(false);
                    }
                } else {
                    MainActivity.startPlayback(false);
                }

            } else {
                MainActivity.startPlayback(false);
            }

        }
        else {
            // Online playback skips saved state entirely, and the resume fields keep whatever
            // values they already held.
            MainActivity.startPlayback(false);
        }
    }

}
