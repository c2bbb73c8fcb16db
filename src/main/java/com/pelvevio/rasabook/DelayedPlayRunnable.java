/*
 * Picks the copy of the current product that MainActivity should play and starts playback. The
 * fragment's product is matched against the local book store by its code. A local copy is used
 * only when isComplete() holds.
 */
package com.pelvevio.rasabook;

import com.pelvevio.model.Book;

/**
 * Plays the book on the page: a downloaded copy that is available plays offline, otherwise the
 * book is streamed.
 */
class DelayedPlayRunnable implements Runnable {
    final ProductDetailFragment fragment;

    DelayedPlayRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing to play until the book's details have loaded.
        if (fragment.product == null) {
            return;
        }
        // The DAO is keyed by the book code as a string, so the int code is converted before the
        // lookup.
        Book localBook = MainActivity.bookDao.getById(String.valueOf(fragment.product.getCode()));
        if (localBook != null && localBook.isComplete()) {
            // Both static fields are set before startPlayback runs, so playback reads the source
            // chosen here.
            MainActivity.isOffline = true;
            MainActivity.currentAudiobook = localBook;
        } else {
            MainActivity.isOffline = false;
            MainActivity.currentAudiobook = fragment.product;
        }
        MainActivity.startPlayback(false);
    }
}
